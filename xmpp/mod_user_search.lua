-- User search (jabber:iq:search, XEP-0055) over the accounts of one host, in the form the chat
-- module's SmackImpl.searchUser fills in: a "search" text and the "Username" and "Name" switches.
-- Each hit is a row with the account name (Username) and the vCard nickname (Name, else the
-- account name). A user matches when the chosen column contains the text, ignoring case.
local st = require "util.stanza";
local dataforms = require "util.dataforms";
local usermanager = require "core.usermanager";

local host = module:get_option_string("search_host");

local search_form = dataforms.new {
	title = "User search";
	instructions = "Enter the text to look for and choose the columns to search.";
	{ name = "FORM_TYPE", type = "hidden", value = "jabber:iq:search" };
	{ name = "search", type = "text-single", label = "Search" };
	{ name = "Username", type = "boolean", label = "Username", value = true };
	{ name = "Name", type = "boolean", label = "Name", value = true };
};

local function nickname(vcards, user)
	local vcard = st.deserialize(vcards:get(user));
	local nick = vcard and vcard:get_child_text("NICKNAME");
	if nick and nick ~= "" then return nick; end
	return user;
end

module:hook("iq-get/host/jabber:iq:search:query", function (event)
	event.origin.send(st.reply(event.stanza):query("jabber:iq:search"):add_child(search_form:form()));
	return true;
end);

module:hook("iq-set/host/jabber:iq:search:query", function (event)
	local origin, stanza = event.origin, event.stanza;
	local x = stanza.tags[1]:get_child("x", "jabber:x:data");
	if not x then
		origin.send(st.error_reply(stanza, "modify", "bad-request", "Search by data form only"));
		return true;
	end
	local fields = search_form:data(x);
	local text = (fields.search or ""):lower();
	local reply = st.reply(stanza):query("jabber:iq:search")
		:tag("x", { xmlns = "jabber:x:data", type = "result" })
			:tag("field", { type = "hidden", var = "FORM_TYPE" }):text_tag("value", "jabber:iq:search"):up()
			:tag("reported")
				:tag("field", { var = "Username", label = "Username", type = "text-single" }):up()
				:tag("field", { var = "Name", label = "Name", type = "text-single" }):up()
			:up();
	if text ~= "" then
		-- the host starts after this component, so its store is opened here
		local vcards = module:context(host):open_store("vcard");
		for user in usermanager.users(host) do
			local name = nickname(vcards, user);
			if (fields.Username and user:lower():find(text, 1, true))
				or (fields.Name and name:lower():find(text, 1, true)) then
				reply:tag("item")
					:tag("field", { var = "Username" }):text_tag("value", user):up()
					:tag("field", { var = "Name" }):text_tag("value", name):up()
				:up();
			end
		end
	end
	origin.send(reply);
	return true;
end);
