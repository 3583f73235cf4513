/*
 * Adds read receipts on top of Smack, with one manager per XMPP connection. Each manager
 * advertises the urn:xmpp:readreceipts feature and answers incoming read requests according to its
 * AutoReceiptMode. It also hands incoming receipts to the registered ReadReceiptReceivedListener
 * objects. Managers come from getInstanceFor, which the connection-creation hook calls for every
 * new connection, and the constructor wires two async stanza listeners, each keyed by one of the
 * filters below. A shared packet interceptor can also be switched on to tag outgoing messages with
 * a ReadReceiptRequest.
 */
package com.rallavan.chat.smack;

import java.util.Map;
import java.util.Set;
import java.util.WeakHashMap;
import java.util.concurrent.CopyOnWriteArraySet;
import java.util.logging.Logger;

import org.jivesoftware.smack.ConnectionCreationListener;
import org.jivesoftware.smack.Manager;
import org.jivesoftware.smack.SmackException;
import org.jivesoftware.smack.StanzaListener;
import org.jivesoftware.smack.XMPPConnection;
import org.jivesoftware.smack.XMPPConnectionRegistry;
import org.jivesoftware.smack.XMPPException;
import org.jivesoftware.smack.filter.AndFilter;
import org.jivesoftware.smack.filter.MessageTypeFilter;
import org.jivesoftware.smack.filter.MessageWithBodiesFilter;
import org.jivesoftware.smack.filter.NotFilter;
import org.jivesoftware.smack.filter.StanzaExtensionFilter;
import org.jivesoftware.smack.filter.StanzaFilter;
import org.jivesoftware.smack.filter.StanzaTypeFilter;
import org.jivesoftware.smack.packet.Message;
import org.jivesoftware.smack.packet.Stanza;
import org.jivesoftware.smack.roster.Roster;
import org.jivesoftware.smack.util.StringUtils;
import org.jivesoftware.smackx.disco.ServiceDiscoveryManager;
import org.jxmpp.jid.Jid;

public class ReadReceiptManager extends Manager {

    /**
     * Incoming messages that ask for a receipt. The extension filter takes its element name and
     * namespace from a fresh ReadReceiptRequest, so it matches readrequest in
     * urn:xmpp:readreceipts.
     */
    private static final StanzaFilter MESSAGES_WITH_DEVLIERY_RECEIPT_REQUEST = new AndFilter(
            new StanzaExtensionFilter(new ReadReceiptRequest()),
            StanzaTypeFilter.MESSAGE);

    /**
     * Incoming receipts themselves, recognised by a read element in the same namespace.
     */
    private static final StanzaFilter MESSAGES_WITH_DELIVERY_RECEIPT = new AndFilter(
            new StanzaExtensionFilter("read", "urn:xmpp:readreceipts"),
            StanzaTypeFilter.MESSAGE);

    private static final Logger LOGGER = Logger.getLogger(com.rallavan.chat.smack.ReadReceiptManager.class.getName());

    /**
     * Weak keys let a connection that is no longer referenced be collected together with its
     * manager. All access goes through the synchronized getInstanceFor.
     */
    private static Map<XMPPConnection, ReadReceiptManager> instances = new WeakHashMap<>();

    private static AutoReceiptMode defaultAutoReceiptMode;

    private static final StanzaFilter MESSAGES_TO_REQUEST_RECEIPTS_FOR;

    private static final StanzaListener AUTO_ADD_DELIVERY_RECEIPT_REQUESTS_LISTENER;

    static {
        // A manager is created for each connection as the registry reports it, so the disco
        // feature and both stanza listeners exist without the application asking for them.
        XMPPConnectionRegistry.addConnectionCreationListener(new ConnectionCreationListener() {
            @Override
            public void connectionCreated(XMPPConnection connection) {
                getInstanceFor(connection);
            }
        });
        // This runs before any manager exists, so managers start as disabled unless
        // setDefaultAutoReceiptMode is called first.
        defaultAutoReceiptMode = AutoReceiptMode.disabled;
    }

    public static void setDefaultAutoReceiptMode(AutoReceiptMode defaultAutoReceiptMode) {
        // Only managers built afterwards see the new value, because each manager copies the
        // default into its own field when it is constructed.
        com.rallavan.chat.smack.ReadReceiptManager.defaultAutoReceiptMode = defaultAutoReceiptMode;
    }

    private AutoReceiptMode autoReceiptMode = com.rallavan.chat.smack.ReadReceiptManager.defaultAutoReceiptMode;

    /**
     * Copy-on-write lets listeners be added or removed while the receipt listener is iterating.
     * Adding the same listener twice stores it once.
     */
    private final Set<ReadReceiptReceivedListener> receiptReceivedListeners = new CopyOnWriteArraySet<>();



    private ReadReceiptManager(XMPPConnection connection) {
        super(connection);
        ServiceDiscoveryManager sdm = ServiceDiscoveryManager.getInstanceFor(connection);
        sdm.addFeature("urn:xmpp:readreceipts");

        connection.addAsyncStanzaListener(new StanzaListener() {
            @Override
            public void processStanza(Stanza packet) throws SmackException.NotConnectedException {
                Message message = (Message) packet;
                ReadReceiptExtension dr = ReadReceiptExtension.from(message);
                String id = dr.getId();
                for (ReadReceiptReceivedListener l : receiptReceivedListeners) {
                    // The id from the read extension is passed, together with the receipt's
                    // sender, its recipient and the whole stanza, to every registered listener.
                    l.onReadReceiptReceived(packet.getFrom(), packet.getTo(), id, packet);
                }
            }
        }, MESSAGES_WITH_DELIVERY_RECEIPT);

        connection.addAsyncStanzaListener(new StanzaListener() {
            @Override
            public void processStanza(Stanza packet) throws SmackException.NotConnectedException, InterruptedException {
                Jid from = packet.getFrom();
                XMPPConnection connection = connection();

                // ifIsSubscribed has no break of its own. When the sender is subscribed to our
                // presence, it falls through into always and sends the receipt; otherwise it
                // stops. A request from a contact without that subscription is therefore answered
                // only in always mode.
                switch (autoReceiptMode) {
                    case ifIsSubscribed:
                        Roster roster = Roster.getInstanceFor(connection);
                        if (!roster.isSubscribedToMyPresence(from)) {
                            break;
                        }
                    case always:
                        Message message = (Message) packet;
                        // When no receipt can be built, nothing is sent back to the requester and
                        // only a warning with the whole message is logged.
                        Message receipt = receiptMessageFor(message);
                        if (receipt != null) {
                            connection.sendStanza(receipt);
                        } else {
                            LOGGER.warning(
                                    "Received message stanza with receipt request from '" + from
                                            + "' without a stanza ID set. Message: " + message);
                        }
                        break;
                    case disabled:
                        // Nothing to do
                        break;
                }
            }
        }, MESSAGES_WITH_DEVLIERY_RECEIPT_REQUEST);
    }

    /**
     * The manager is built lazily on first request. Synchronization keeps two threads from
     * creating and registering two managers for one connection.
     */
    public static synchronized com.rallavan.chat.smack.ReadReceiptManager getInstanceFor(XMPPConnection connection) {
        com.rallavan.chat.smack.ReadReceiptManager manager = instances.get(connection);

        if (manager == null) {
            manager = new com.rallavan.chat.smack.ReadReceiptManager(connection);
            instances.put(connection, manager);
        }

        return manager;
    }

    public boolean isSupported(Jid jid) throws SmackException, XMPPException, InterruptedException {
        ServiceDiscoveryManager sdm = ServiceDiscoveryManager.getInstanceFor(connection());
        return sdm.supportsFeature(jid, "urn:xmpp:readreceipts");
    }

    public void setAutoReceiptMode(AutoReceiptMode autoReceiptMode) {
        this.autoReceiptMode = autoReceiptMode;
    }

    public AutoReceiptMode getAutoReceiptMode() {
        return autoReceiptMode;
    }

    public void addReceiptReceivedListener(ReadReceiptReceivedListener listener) {
        receiptReceivedListeners.add(listener);
    }

    public void removeReceiptReceivedListener(ReadReceiptReceivedListener listener) {
        receiptReceivedListeners.remove(listener);
    }


    public void autoAddDeliveryReceiptRequests() {
        // Both methods use the single static interceptor, so dontAutoAddDeliveryReceiptRequests
        // removes exactly what this method registered.
        connection().addPacketInterceptor(AUTO_ADD_DELIVERY_RECEIPT_REQUESTS_LISTENER,
                MESSAGES_TO_REQUEST_RECEIPTS_FOR);
    }

    public void dontAutoAddDeliveryReceiptRequests() {
        connection().removePacketInterceptor(AUTO_ADD_DELIVERY_RECEIPT_REQUESTS_LISTENER);
    }

    public static boolean hasDeliveryReceiptRequest(Message packet) {
        return ReadReceiptRequest.from(packet) != null;
    }

    /**
     * Adds a {@link ReadReceiptRequest} to a message.
     *
     * @param message the message to add the request to.
     * @return the id of the message.
     * @deprecated use {@link ReadReceiptRequest#addTo(Message)} instead
     */
    @Deprecated
    public static String addDeliveryReceiptRequest(Message message) {
        return ReadReceiptRequest.addTo(message);
    }

    /**
     * Returns a read receipt for the given message or <code>null</code> if the message doesn't have a
     * stanza ID set.
     *
     * @param message the message to create a read receipt for.
     * @return the read receipt or <code>null</code>.
     */
    public static Message receiptMessageFor(Message message) {
        String stanzaId = message.getStanzaId();
        // For example, a message with stanza ID abc from a contact yields a message of the same
        // type addressed back to that contact, carrying a read element with id abc.
        if (stanzaId == null || StringUtils.isNullOrEmpty(stanzaId)) {
            return null;
        }
        Message ack = new Message(message.getFrom(), message.getType());
        ack.addExtension(new ReadReceiptExtension(stanzaId));
        return ack;
    }

    public enum AutoReceiptMode {
        /**
         * Disabled, do not send receipts.
         */
        disabled,

        /**
         * Only send receipts to users who are subscribed to our presence.
         */
        ifIsSubscribed,

        /**
         * Turn on automatic sending of receipts for all stanza/packets.
         */
        always
    }

    static {
        // Matches outgoing normal, chat or headline messages that have a body and no read element,
        // so receipts built by receiptMessageFor are never tagged with a request themselves.
        MESSAGES_TO_REQUEST_RECEIPTS_FOR = new AndFilter(MessageTypeFilter.NORMAL_OR_CHAT_OR_HEADLINE,
                new NotFilter(new StanzaExtensionFilter("read", "urn:xmpp:readreceipts")),
                MessageWithBodiesFilter.INSTANCE);
        AUTO_ADD_DELIVERY_RECEIPT_REQUESTS_LISTENER = new StanzaListener() {
            @Override
            public void processStanza(Stanza packet) throws SmackException.NotConnectedException {
                Message message = (Message) packet;
                // Attaches the request, first giving the message a fresh stanza ID if it has none,
                // so the peer's receipt can be matched back to it.
                ReadReceiptRequest.addTo(message);
            }
        };
    }
}
