-- The chat (XMPP) server that the backend stand-in hands out at /messages/openfire/getUrl: Debian's
-- prosody, started by the stand-in itself (standin.backend.OpenfireApi) as
--   prosody -F --config <absolute path of this file>
-- with XMPP_PORT (client port, on 127.0.0.1 only) and XMPP_DATA (data folder) in the environment.
-- It is set up for what the chat module's SmackImpl does: domain "localhost" reached by address
-- (no DNS), no TLS (SecurityMode.ifpossible, and no certificate here), SCRAM logins, rosters and
-- presence subscriptions, vCards, ping, offline storage, in-band registration (the stand-in
-- creates the accounts) and the user search service search.localhost (mod_user_search.lua beside
-- this file).

local here = debug.getinfo(1, "S").source:match("^@(.*)/[^/]*$") or "."
local data = ENV_XMPP_DATA or "/tmp/xubiwatch-xmpp"

data_path = data
pidfile = data .. "/prosody.pid"
certificates = data -- none: no TLS
plugin_paths = { here }
log = { info = data .. "/prosody.log" }
run_as_root = true -- CI runs as root; the server only listens on 127.0.0.1

interfaces = { "127.0.0.1" }
c2s_ports = { tonumber(ENV_XMPP_PORT) or 5222 }
c2s_direct_tls_ports = {}
s2s_ports = {}
legacy_ssl_ports = {}
http_ports = {}
https_ports = {}
component_ports = {}

modules_enabled = {
	"roster"; "saslauth"; "disco"; "ping"; "vcard"; "private";
	"register"; "offline"; "posix";
}
modules_disabled = { "s2s"; "tls"; "http" }

authentication = "internal_hashed"
storage = "internal"
c2s_require_encryption = false
s2s_require_encryption = false
allow_registration = true

VirtualHost "localhost"

Component "search.localhost" "user_search"
	search_host = "localhost"
