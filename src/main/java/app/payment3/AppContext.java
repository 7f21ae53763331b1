package app.payment3;

import android.content.Context;

/**
 * The context of the exchange in progress. An instance holds the header and body keys of the
 * record that opened the transaction (the application registry keeps it as its session, and the
 * signature check compares the next record with it). The static part is the engine-wide state
 * of the contactless session: the card chosen for it, the channel it answers on, the name the
 * event bus refreshes on reset, and the application context.
 */
public class AppContext {

    private static String currentCardName;
    private static int channelId;
    private static String defaultName;
    private static byte[] currentCommand;

    private final byte[] bodyKey;
    private final byte[] headerKey;

    /** For the holders of the static session state alone (CardRegistry), which have no record keys. */
    protected AppContext() {
        this(null, null);
    }

    public AppContext(byte[] bodyKey, byte[] headerKey) {
        this.bodyKey = bodyKey;
        this.headerKey = headerKey;
    }

    public byte[] getBodyKey() {
        return bodyKey;
    }

    public byte[] getHeaderKey() {
        return headerKey;
    }

    public static Context getContext() {
        return AppContextHolder.getAppContext();
    }

    public static Context get() {
        return getContext();
    }

    public static boolean hasCurrentCard() {
        return currentCardName != null;
    }

    public static String getCurrentCardName() {
        return currentCardName;
    }

    public static void setCurrentCardName(String name) {
        currentCardName = name;
    }

    public static int getChannelId() {
        return channelId;
    }

    public static void setChannelId(int id) {
        channelId = id;
    }

    public static String getDefaultName() {
        return defaultName;
    }

    public static void setDefaultName(String name) {
        defaultName = name;
    }

    /** The reader's command APDU that the engine is answering now (the kernels read it). */
    public static byte[] getCurrentCommand() {
        return currentCommand;
    }

    /** Set by the NFC service for each command, before the engine answers it; null once the link is gone. */
    public static void setCurrentCommand(byte[] command) {
        currentCommand = command;
    }
}
