package app.payment3;

import analytics.Analytics;
import analytics.EventCategory;
import analytics.ConfigFields;
import analytics.Channel;

import arith.BitOps;

import com.cysafen.cbp.application.Failure;
import com.cysafen.cbp.domain.transaction.ValidatedTechnicalTransactionStatus;
import com.cysafen.cbp.generic.common.model.CardModel;
import com.cysafen.cbp.wallet.common.model.CvmType;
import com.cysafen.cbp.wallet.common.model.TransactionData;
import com.cysafen.cbp.wallet.transactions.model.TechnicalTransactionRecord;
import com.cysafen.cbp.wallet.transactions.model.Transaction;

import java.io.UnsupportedEncodingException;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Iterator;
import java.util.List;
import java.util.Map;
import java.util.concurrent.TimeUnit;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;
import a.ValueUtils;
import app.payment2.CardScheme;
import core.Card;

/**
 * Keeps the locally stored transaction journal in sync with the card schemes.
 */
public class TransactionManager {
   private static int seedOffset;
   // stateCounter and stateSlot are opaque state; their parity guards deliberate traps.
   private static int stateCounter = 1;
   private static byte[] byteTable;
   private static short[] shortTable;
   private static final int DEFAULT_LIMIT = 10;
   private static int charKey;
   protected static final String PREFIX = null;
   private static int keyConstant;
   private static TransactionManager instance;
   private static final String LOG_TAG = null;
   private List<Transaction> transactions;
   private int transactionLimit = DEFAULT_LIMIT;
   private long lastRefreshTime = System.currentTimeMillis() - REFRESH_INTERVAL;
   private static final long REFRESH_INTERVAL = TimeUnit.SECONDS.toMillis(5L);
   private static int stateSlot;

   static {
       initTables();
       {
           final int next = stateCounter + 113;
           stateSlot = next % 128;
           if (next % 2 != 0) {
               throw null;
           }
       }
   }

   public static void initTables() {
       TransactionManager.seedOffset = 55;
       TransactionManager.byteTable = new byte[]{};
       TransactionManager.keyConstant = 1518015239;
       TransactionManager.charKey = -1338573555;
   }

   private static String decryptString(final int start, final int lengthKey, final short shift, final int seed, final byte mask) {
       final StringBuilder sb = new StringBuilder();
       final int offset = TransactionManager.seedOffset;
       int length = lengthKey + offset;
       final int lookup;
       if (length == -1) {
           stateCounter = (stateSlot + 13) % 128;
           lookup = 1;
       } else {
           lookup = 0;
       }
       if (lookup != 0) {
           final byte[] bytes = TransactionManager.byteTable;
           if (bytes != null) {
               final int next = stateSlot + 49;
               stateCounter = next % 128;
               length = (byte) (next % 2 == 0 ? bytes[start << TransactionManager.keyConstant] * offset : bytes[TransactionManager.keyConstant + start] + offset);
           } else {
               length = (short) (TransactionManager.shortTable[TransactionManager.keyConstant + start] + offset);
           }
       }
       if (length > 0) {
           int position = start + length - 2 + TransactionManager.keyConstant + (lookup == 1 ? 1 : 0);
           char c = (char) (seed + TransactionManager.charKey);
           sb.append(c);
           for (int i = 1; i < length; i++) {
               stateCounter = (stateSlot + 45) % 128;
               final byte[] bytes = TransactionManager.byteTable;
               final short delta;
               if (bytes != null) {
                   delta = (byte) (bytes[position] + shift);
               } else {
                   delta = (short) (TransactionManager.shortTable[position] + shift);
               }
               position--;
               c += delta ^ mask;
               sb.append(c);
           }
       }
       return sb.toString();
   }

   public static TransactionManager getInstance() {
       final int x = TransactionManager.stateCounter;
       final int low = x & 0x1b;
       final int high = x | 0x1b;
       final int next = (low ^ high) + ((high & low) << 1);
       TransactionManager.stateSlot = next % 128;
       if (next % 2 != 0) {
           final TransactionManager current = TransactionManager.instance;
           int trap = 88 / 0;
           if (current != null) {
               final TransactionManager existing = TransactionManager.instance;
               final int y = TransactionManager.stateSlot;
               TransactionManager.stateCounter = ((y ^ 0xb) + ((y & 0xb) << 1)) % 128;
               return existing;
           }
       } else if (TransactionManager.instance != null) {
           final TransactionManager existing = TransactionManager.instance;
           final int y = TransactionManager.stateSlot;
           TransactionManager.stateCounter = ((y ^ 0xb) + ((y & 0xb) << 1)) % 128;
           return existing;
       }
       TransactionManager.instance = new TransactionManager();
       {
           final int y = TransactionManager.stateSlot;
           TransactionManager.stateCounter = ((y ^ 0x5d) + ((y & 0x5d) << 1)) % 128;
       }
       final TransactionManager created = TransactionManager.instance;
       {
           final int y = TransactionManager.stateSlot;
           TransactionManager.stateCounter = ((y ^ 0xb) + ((y & 0xb) << 1)) % 128;
       }
       return created;
   }

   public static void notifyFailure(final TransactionManager transactionManager, final Failure failure) {
       final int x = TransactionManager.stateSlot;
       final int low = x & 1;
       final int next = low - ~(x ^ 1 | low) - 1;
       TransactionManager.stateCounter = next % 128;
       final int parity = next % 2;
       transactionManager.reportFailure(failure);
       if (parity == 0) {
           int trap = 2 / 0;
       }
       final int y = TransactionManager.stateSlot;
       TransactionManager.stateCounter = BitOps.addWrapped(y ^ 0x6c, (y & 0x6c) << 1, 1, 128);
   }

   private void reportFailure(final Failure failure) {
       final int x = stateCounter;
       final int next = ((x | 0x18) << 1) - (x ^ 0x18) - 1;
       stateSlot = next % 128;
       if (next % 2 != 0) {
           Analytics.create(EventCategory.PAYMENT, Channel.DEFAULT).withFailure(failure).dispatch();
           int trap = 58 / 0;
       } else {
           Analytics.create(EventCategory.PAYMENT, Channel.DEFAULT).withFailure(failure).dispatch();
       }
   }

   public void updateTransactions(final JSONObject jsonObject, final String s) {
       {
           final int x = stateCounter;
           final int low = x & 9;
           final int high = (x | 9) & ~low;
           final int shifted = low << 1;
           stateSlot = ((high ^ shifted) + ((high & shifted) << 1)) % 128;
       }
       updated: {
           try {
               final CardInfo2 card = ServiceLocator.getCardStore().readCard(s);
               final JSONArray jsonArray = jsonObject.getJSONArray(decryptString(-1518015239, -43, (short) 0, 1338573671, (byte) -35).intern());
               final List<TechnicalTransactionRecord> objectList = Base64Codec.toObjectList(jsonArray, TechnicalTransactionRecord.class);

               Analytics.create(EventCategory.PAYMENT, Channel.DEFAULT).withId(s).putValue(ConfigFields.RESPONSE, jsonArray.toString()).withPayload(ActivationFlag.ENABLED).dispatch();
               if (objectList != null) {
                   final int x = stateSlot;
                   final int low = x & ~0x13 | ~x & 0x13;
                   final int high = (x & 0x13) << 1;
                   final int next = (low & high) + (high | low);
                   stateCounter = next % 128;
                   if (next % 2 == 0) {
                       objectList.isEmpty();
                       throw null;
                   }
                   if (!objectList.isEmpty()) {
                       final Iterator<TechnicalTransactionRecord> iterator = objectList.iterator();
                       TechnicalTransactionRecord matched = null;
                       {
                           final int y = stateCounter;
                           final int lowBits = y & 0x75;
                           stateSlot = (((y | 0x75) & ~lowBits) + (lowBits << 1)) % 128;
                       }
                       while (iterator.hasNext()) {
                           final int parity;
                           {
                               final int y = stateCounter;
                               final int step = ((y | 0xa) << 1) - (y ^ 0xa) - 1;
                               stateSlot = step % 128;
                               parity = step % 2;
                           }
                           final TechnicalTransactionRecord record;
                           candidate: {
                               if (parity != 0) {
                                   record = iterator.next();
                                   final Object[] values = new Object[0];
                                   values[1] = card.unsupported();
                                   if (ValueUtils.containsNull(values)) {
                                       break candidate;
                                   }
                               } else {
                                   record = iterator.next();
                                   if (ValueUtils.containsNull(card.unsupported())) {
                                       break candidate;
                                   }
                               }
                               if (!card.unsupported().equalsIgnoreCase(record.getReference())) {
                                   break candidate;
                               }
                               {
                                   final int y = stateSlot;
                                   final int lowBits = y & ~0x37 | ~y & 0x37;
                                   final int highBits = (y & 0x37) << 1;
                                   final int step = ((lowBits | highBits) << 1) - (highBits ^ lowBits);
                                   stateCounter = step % 128;
                                   if (step % 2 == 0) {
                                       throw null;
                                   }
                               }
                               matched = record;
                               break;
                           }
                           {
                               final int y = stateCounter;
                               final int lowBits = y & ~0x49 | ~y & 0x49;
                               final int highBits = -(-((y & 0x49) << 1));
                               stateSlot = ((lowBits ^ highBits) + ((highBits & lowBits) << 1)) % 128;
                           }
                       }
                       RecordStore.getInstance().updateRecord(card, matched);
                   }
               }
           } catch (final JSONException | DetailedException ex) {
               break updated;
           }
           {
               final int x = stateSlot;
               stateCounter = (((x | 0x19) << 1) - (x ^ 0x19)) % 128;
           }
       }
       {
           final int x = stateCounter;
           final int low = x & 0x7b;
           final int high = x ^ 0x7b | low;
           final int next = (low ^ high) + ((high & low) << 1);
           stateSlot = next % 128;
           if (next % 2 != 0) {
               int trap = 8 / 0;
           }
       }
   }

   public void removeCompletedTransactions() {
       final int next;
       {
           final int x = TransactionManager.stateSlot;
           final int sum = (x ^ 2) + ((x & 2) << 1);
           next = ~sum + (sum << 1);
           TransactionManager.stateCounter = next % 128;
       }
       if (next % 2 == 0) {
           final List<Transaction> cached = this.transactions;
           int trap = 90 / 0;
           if (cached == null) {
               final int x = TransactionManager.stateCounter;
               TransactionManager.stateSlot = ((x & 7) + (x | 7)) % 128;
               return;
           }
       } else if (this.transactions == null) {
           final int x = TransactionManager.stateCounter;
           TransactionManager.stateSlot = ((x & 7) + (x | 7)) % 128;
           return;
       }

       final List<Transaction> transactions = ServiceLocator.getPendingTransactionStore().loadAllTransactions();
       final Iterator<Transaction> iterator = this.transactions.iterator();
       {
           final int x = TransactionManager.stateCounter;
           final int low = x & 0x79;
           final int high = (x | 0x79) & ~low;
           final int shifted = low << 1;
           TransactionManager.stateSlot = (((high | shifted) << 1) - (high ^ shifted)) % 128;
       }
       while (iterator.hasNext()) {
           {
               final int x = TransactionManager.stateSlot;
               final int low = x & ~0x73 | ~x & 0x73;
               final int high = (x & 0x73) << 1;
               TransactionManager.stateCounter = ((low & high) + (high | low)) % 128;
           }
           final Transaction transaction = iterator.next();
           final Iterator<Transaction> iterator2 = transactions.iterator();
           {
               final int x = TransactionManager.stateSlot;
               final int sum = ((x | 0x70) << 1) - (x ^ 0x70);
               TransactionManager.stateCounter = (~sum + (sum << 1)) % 128;
           }
           while (iterator2.hasNext()) {
               {
                   final int x = TransactionManager.stateCounter;
                   TransactionManager.stateSlot = BitOps.mixWrapped(x & ~0x6d | ~x & 0x6d, ~-(-((x & 0x6d) << 1)), 1, 128);
               }
               final Transaction transaction2 = iterator2.next();
               if (transaction.getDcId().equalsIgnoreCase(transaction2.getDcId())) {
                   TransactionManager.stateCounter = (TransactionManager.stateSlot + 121) % 128;
                   if (transaction.getAtc().equals(transaction2.getAtc())) {
                       final int x = TransactionManager.stateSlot;
                       final int step = (x & ~0x1d | ~x & 0x1d) - ~((x & 0x1d) << 1) - 1;
                       TransactionManager.stateCounter = step % 128;
                       if (step % 2 == 0) {
                           final ValidatedTechnicalTransactionStatus status = transaction.getTransactionStatus();
                           final ValidatedTechnicalTransactionStatus pending = ValidatedTechnicalTransactionStatus.PENDING;
                           int trap = 65 / 0;
                           if (status != pending) {
                               iterator2.remove();
                               TransactionManager.stateSlot = (TransactionManager.stateCounter + 97) % 128;
                           }
                       } else if (transaction.getTransactionStatus() != ValidatedTechnicalTransactionStatus.PENDING) {
                           iterator2.remove();
                           TransactionManager.stateSlot = (TransactionManager.stateCounter + 97) % 128;
                       }
                   }
               }
               {
                   final int x = TransactionManager.stateSlot;
                   final int low = x & 0x53;
                   final int high = -(-(x ^ 0x53 | low));
                   TransactionManager.stateCounter = ((low ^ high) + ((high & low) << 1)) % 128;
               }
           }
           {
               final int x = TransactionManager.stateSlot;
               final int low = x & 0x11;
               final int high = x ^ 0x11 | low;
               TransactionManager.stateCounter = ((low ^ high) + ((high & low) << 1)) % 128;
           }
       }
       ServiceLocator.getPendingTransactionStore().storeTransactions(transactions);
       {
           final int x = TransactionManager.stateSlot;
           TransactionManager.stateCounter = (((x | 0xd) << 1) - (x ^ 0xd)) % 128;
       }
       {
           final int x = TransactionManager.stateCounter;
           TransactionManager.stateSlot = ((x & 7) + (x | 7)) % 128;
       }
   }

   /** Writes the transactions last received from the server to the pending-transaction store. */
   public void commit() {
       if (this.transactions != null) {
           ServiceLocator.getPendingTransactionStore().storeTransactions(this.transactions);
       }
   }

   /** Starts over after a wallet reset: nothing received yet, the next refresh is due at once. */
   public void start() {
       this.transactions = null;
       this.lastRefreshTime = System.currentTimeMillis() - REFRESH_INTERVAL;
   }

   public void startRequest(final String dcId, final int limit) {
       this.transactionLimit = limit;
       final Map map = Collections.singletonMap(ConfigFields.KEY_DC_ID.name(), dcId);
       EventBus.getOrCreateInstance().post(new PendingRequest(Card.TRANSACTIONS, map, new Object() {
           private static int hookCounter = 1;
           private static int hookSlot;

           @SuccessMarker
           public void onSuccess() {
               hookSlot = (hookCounter + 25) % 128;
           }

           @FailureMarker
           public void onFailure(final Failure failure) {
               EventBus.getOrCreateInstance().post(new ErrorEvent2(CardModel.EVENT_ERROR, failure));
               hookCounter = (hookSlot + 23) % 128;
           }
       }));
       TransactionManager.stateCounter = (TransactionManager.stateSlot + 27) % 128;
   }

   public void sendTransactionList(final String name, final String dcId, final ResultHandler2 resultHandler) {
       {
           final int x = TransactionManager.stateSlot;
           final int high = (x ^ 0x13 | x & 0x13) << 1;
           final int low = -(~x & 0x13 | x & ~0x13);
           TransactionManager.stateCounter = ((high ^ low) + ((low & high) << 1)) % 128;
       }
       final List<Transaction> transactions = ServiceLocator.getPendingTransactionStore().loadAllTransactions();
       this.transactions = transactions;
       send: {
           if (transactions != null) {
               final int x = TransactionManager.stateSlot;
               final int low = x & 0x71;
               final int high = (x ^ 0x71 | low) << 1;
               final int negated = -((x | 0x71) & ~low);
               final int next = (high & negated) + (negated | high);
               TransactionManager.stateCounter = next % 128;
               if (next % 2 == 0) {
                   transactions.size();
                   throw null;
               }
               if (transactions.size() > 0) {
                   final ArrayList<EnrollmentRequest> list = new ArrayList<EnrollmentRequest>();
                   final Iterator<Transaction> iterator = this.transactions.iterator();
                   {
                       final int y = TransactionManager.stateCounter;
                       final int lowBits = y & 0x3f;
                       final int highBits = -(-(y ^ 0x3f | lowBits));
                       TransactionManager.stateSlot = ((lowBits ^ highBits) + ((highBits & lowBits) << 1)) % 128;
                   }
                   while (iterator.hasNext()) {
                       final Transaction transaction = iterator.next();
                       list.add(new EnrollmentRequest(transaction));
                       {
                           final int y = TransactionManager.stateCounter;
                           TransactionManager.stateSlot = BitOps.mixWrapped(y & ~0x2f | ~y & 0x2f, ~-(-((y & 0x2f) << 1)), 1, 128);
                       }
                   }

                   try {
                       final JSONObject newJsonObject = new Group(name, list).newJsonObject();
                       ApiService7.ApiClient.builder().build().execute(resultHandler, newJsonObject);
                       Analytics.create(EventCategory.SEND, Channel.DEFAULT).withId(dcId).putValue(ConfigFields.RESPONSE, newJsonObject.toString()).withPayload(ActivationFlag.ENABLED).dispatch();
                   } catch (final JSONException ex) {
                       resultHandler.handle(Failure.UNKNOWN);
                       break send;
                   }
                   {
                       final int y = TransactionManager.stateCounter;
                       final int lowBits = y & 0x23;
                       final int highBits = (y ^ 0x23 | lowBits) << 1;
                       final int negatedBits = -((y | 0x23) & ~lowBits);
                       TransactionManager.stateSlot = ((highBits & negatedBits) + (negatedBits | highBits)) % 128;
                   }
               }
           }
       }
       {
           final int x = TransactionManager.stateCounter;
           final int low = x & 0x25;
           final int next = low - ~(x ^ 0x25 | low) - 1;
           TransactionManager.stateSlot = next % 128;
           if (next % 2 != 0) {
               int trap = 28 / 0;
           }
       }
   }

   public List<Transaction> getTransactionsByDcId(final String s) {
       final List<Transaction> transactions = ServiceLocator.getPendingTransactionStore().loadAllTransactions();

       final List<Transaction> list = new ArrayList<Transaction>();
       CardScheme securityMode = null;
       try {
           securityMode = ServiceLocator.getCardStore().readCard(s).getCardType();
       }
       catch (final DetailedException ex) {}
       for (final Transaction transaction : transactions) {
           final CardScheme vts = CardScheme.VTS;
           if ((securityMode == vts || securityMode == CardScheme.MASTERCARD) && transaction.getTransactionStatus() == ValidatedTechnicalTransactionStatus.PENDING && this.lastRefreshTime + TransactionManager.REFRESH_INTERVAL < System.currentTimeMillis()) {
               this.lastRefreshTime = System.currentTimeMillis();
               EventBus.getOrCreateInstance().post(new ActionMessage(s, securityMode == vts ? Card.VTS_PENDING : Card.MASTERCARD_PENDING, new AbstractDispatcher() {
                   private static int dispatchSlot;
                   private static int dispatchCounter = 1;

                   @Override
                   @FailureMarker
                   public void dispatch(final Failure failure) {
                       final int x = dispatchCounter;
                       final int sum = (x ^ 0x6c) + ((x & 0x6c) << 1);
                       final int next = ~sum + (sum << 1);
                       dispatchSlot = next % 128;
                       final int parity = next % 2;
                       super.dispatch(failure);
                       if (parity != 0) {
                           throw null;
                       }
                       final int y = dispatchCounter;
                       final int flipped = y ^ 0x41;
                       final int step = ((y & 0x41 | flipped) << 1) - flipped;
                       dispatchSlot = step % 128;
                       if (step % 2 != 0) {
                           int trap = 33 / 0;
                       }
                   }

                   @Override
                   @SuccessMarker
                   public void flush() {
                       final int x = dispatchCounter;
                       dispatchSlot = ((x ^ 0x41) + ((x & 0x41) << 1)) % 128;
                       super.flush();
                       dispatchCounter = (dispatchSlot + 101) % 128;
                   }
               }));
           }

           if (transaction.getDcId().equalsIgnoreCase(s)) {
               list.add(transaction);
           }
       }
       return list;
   }

   public void addTransaction(final CardInfo2 cardProfile2, final TransactionData transactionData, final ActionType actionType, final CvmType cvmType) {

       HeaderInterceptor.postToMain(new Runnable() {
           private static int runSlot;
           private static int runCounter = 1;
           private static char[] charTable = {};

           private static String decode(final int[] values, final boolean reverse, final String s) throws UnsupportedEncodingException {
               runSlot = (runCounter + 83) % 128;
               final byte[] bytes = s != null ? s.getBytes("") : null;
               int position = 0;
               final int start = values[0];
               final int length = values[1];
               final int shift = values[2];
               final int rotation = values[3];
               final char[] table = charTable;
               char[] chars = new char[length];
               System.arraycopy(table, start, chars, 0, length);
               if (bytes != null) {
                   final char[] decoded = new char[length];
                   char previous = '\0';
                   for (int i = 0; i < length; i++) {
                       if (bytes[i] == 1) {
                           final int next = runCounter + 113;
                           runSlot = next % 128;
                           if (next % 2 != 0) {
                               decoded[i] = (char) (chars[i] % 1 + previous);
                           } else {
                               decoded[i] = (char) ((chars[i] << 1) + 1 - previous);
                           }
                       } else {
                           decoded[i] = (char) ((chars[i] << 1) - previous);
                       }
                       previous = decoded[i];
                   }
                   runSlot = (runCounter + 31) % 128;
                   chars = decoded;
               }
               if (rotation > 0) {
                   final char[] copy = new char[length];
                   System.arraycopy(chars, 0, copy, 0, length);
                   final int split = length - rotation;
                   System.arraycopy(copy, 0, chars, split, rotation);
                   System.arraycopy(copy, rotation, chars, 0, split);
               }
               if (reverse) {
                   final char[] reversed = new char[length];
                   for (int i = 0; i < length; i++) {
                       runCounter = (runSlot + 13) % 128;
                       reversed[i] = chars[length - i - 1];
                   }
                   chars = reversed;
               }
               if (shift > 0) {
                   for (; position < length; position++) {
                       chars[position] -= values[2];
                   }
               }
               return new String(chars);
           }

           @Override
           public void run() {
               final int parity;
               {
                   final int x = runCounter;
                   final int first = ((x | 0x5b) << 1) - (x ^ 0x5b);
                   runSlot = first % 128;
                   parity = first % 2;
               }
               try {
                   String merchant = "";
                   resolved: {
                       final byte[] merchantName;
                       final boolean mastercard;
                       if (parity == 0) {
                           merchantName = transactionData.getMerchantName();
                           mastercard = cardProfile2.getCardType().equals(CardScheme.MASTERCARD);
                       } else {
                           merchantName = transactionData.getMerchantName();
                           final boolean equals = cardProfile2.getCardType().equals(CardScheme.MASTERCARD);
                           int trap = 49 / 0;
                           mastercard = equals;
                       }
                       if (mastercard) {
                           merchant = new String(merchantName);
                           {
                               final int x = runCounter;
                               final int low = x & 0x13;
                               final int high = -(-(x ^ 0x13 | low));
                               runSlot = ((low ^ high) + ((high & low) << 1)) % 128;
                           }
                       } else {
                           try {
                               merchant = Base64Codec.bytesToString(merchantName).replaceAll(decode(new int[]{}, true, "").intern(), "");
                           } catch (final UnsupportedEncodingException e) {
                               // the merchant name stays empty
                               break resolved;
                           }
                           {
                               final int x = runCounter;
                               final int low = x & 1;
                               runSlot = (low + (x ^ 1 | low)) % 128;
                           }
                       }
                       {
                           final int x = runCounter;
                           final int low = x & 0x53;
                           final int high = -(-(x | 0x53));
                           runSlot = (((low | high) << 1) - (high ^ low)) % 128;
                       }
                   }

                   final Transaction transaction = new Transaction(cardProfile2.getName(), cardProfile2.getCardType().getCode(), Base64Codec.unsignedToText(transactionData.getAtc()), merchant, Base64Codec.unsignedToText(transactionData.getAmountAuthorized()), Base64Codec.unsignedToText(transactionData.getCurrencyCode()), Base64Codec.unsignedToText(transactionData.getTransactionDate()), cvmType, actionType, transactionData, ValidatedTechnicalTransactionStatus.PENDING, DateUtils.now().getTime(), 0.0, 0.0);
                   final List<Transaction> transactions = ServiceLocator.getPendingTransactionStore().loadAllTransactions();
                   transactions.add(transaction);
                   final int size = transactions.size();
                   int index = size - 1;
                   runSlot = (runCounter + 1) % 128;
                   int matches = 0;

                   // keeps only the newest entries of this card
                   while (index >= 0) {
                       runSlot = (runCounter + 93) % 128;
                       if (transactions.get(index).getDcId().equalsIgnoreCase(cardProfile2.getName())) {
                           final int next = ((runCounter & 0x69) + (runCounter | 0x69)) % 128;
                           runSlot = next;
                           if (matches < 10) {
                               final int low = next & 5;
                               final int high = -(-(next | 5));
                               final int counter = (((low | high) << 1) - (low ^ high)) % 128;
                               runCounter = counter;
                               final int masked = matches & ~0x7a;
                               final int sum = masked - ~(matches ^ 0xffffff85 | masked) - 1;
                               final int mixed = sum ^ 0x7c;
                               final int carry = -(-((sum & 0x7c) << 1));
                               matches = ((mixed & carry) << 1) + (mixed ^ carry);
                               runSlot = ((counter & 0x27) + (counter | 0x27)) % 128;
                           } else {
                               transactions.remove(index);
                               {
                                   final int x = runCounter;
                                   final int low = x & 0x6d;
                                   final int high = x | 0x6d;
                                   runSlot = (((low | high) << 1) - (high ^ low)) % 128;
                               }
                           }
                       }
                       index -= 54;
                       index = ((index | 0x35) << 1) - (index ^ 0x35);
                       {
                           final int x = runCounter;
                           final int high = (x ^ 0x31 | x & 0x31) << 1;
                           final int low = -(~x & 0x31 | x & ~0x31);
                           runSlot = ((high ^ low) + ((low & high) << 1)) % 128;
                       }
                   }

                   final PointSink sink = new PointSink() {
                       private static int sinkSlot;
                       private static int sinkCounter = 1;

                       @Override
                       public void apply(final double[] array) {
                           final int x = sinkCounter;
                           final int next = (x & 4) + (x | 4) - 1;
                           sinkSlot = next % 128;
                           final List<Transaction> stored;
                           int i;
                           if (next % 2 != 0) {
                               stored = ServiceLocator.getPendingTransactionStore().loadAllTransactions();
                               i = 1;
                           } else {
                               stored = ServiceLocator.getPendingTransactionStore().loadAllTransactions();
                               i = 0;
                           }
                           while (i < stored.size()) {
                               {
                                   final int y = sinkCounter;
                                   sinkSlot = BitOps.offsetWrapped(y ^ 0x3c, (y & 0x3c) << 1, -1, 128);
                               }
                               final Transaction entry = stored.get(i);
                               if (entry.getDcId().equalsIgnoreCase(transaction.getDcId())) {
                                   {
                                       final int y = sinkSlot;
                                       sinkCounter = ((y ^ 0x33) + ((y & 0x33) << 1)) % 128;
                                   }
                                   if (entry.getAtc().equalsIgnoreCase(transaction.getAtc())) {
                                       final int y = sinkSlot;
                                       final int step = ((y | 0x6b) << 1) - (y ^ 0x6b);
                                       sinkCounter = step % 128;
                                       final double longitude;
                                       if (step % 2 == 0) {
                                           entry.setLatitude(array[0]);
                                           longitude = array[0];
                                       } else {
                                           entry.setLatitude(array[0]);
                                           longitude = array[1];
                                       }
                                       entry.setLongitude(longitude);
                                       stored.set(i, entry);
                                       break;
                                   }
                               }
                               i = (i ^ 2) + ((i & 2) << 1) - 1;
                               {
                                   final int y = sinkSlot;
                                   final int low = y & 0x23;
                                   sinkCounter = BitOps.mixWrapped((y ^ 0x23 | low) << 1, ~-((y | 0x23) & ~low), 1, 128);
                               }
                           }
                           ServiceLocator.getPendingTransactionStore().storeTransactions(stored);
                           {
                               final int y = sinkSlot;
                               final int step = (y ^ 0x4f) + ((y & 0x4f) << 1);
                               sinkCounter = step % 128;
                               if (step % 2 == 0) {
                                   throw null;
                               }
                           }
                       }

                       @Override
                       public void onError(final Exception ex) {
                           sinkCounter = (sinkSlot + 57) % 128;
                       }
                   };
                   final boolean committed = ServiceLocator.getPendingTransactionStore().storeTransactions(transactions);

                   if (committed) {
                       final int next = runSlot + 123;
                       runCounter = next % 128;
                       if (next % 2 != 0) {
                           ZeroPointHelper.applyZeroPoint(sink);
                       } else {
                           ZeroPointHelper.applyZeroPoint(sink);
                           int trap = 3 / 0;
                       }
                       {
                           final int x = runSlot;
                           final int low = x & 0x13;
                           runCounter = BitOps.mixWrapped((x | 0x13) & ~low, ~(low << 1), 1, 128);
                       }
                   }
                   {
                       final int x = runCounter;
                       runSlot = (((x ^ 0x43 | x & 0x43) << 1) - (~x & 0x43 | x & ~0x43)) % 128;
                   }
               }
               catch (final SecurityException e) {
               }
               {
                   final int x = runCounter;
                   final int flipped = x ^ 0x5d;
                   final int next = ((x & 0x5d | flipped) << 1) - ~-flipped - 1;
                   runSlot = next % 128;
                   if (next % 2 != 0) {
                       int trap = 33 / 0;
                   }
               }
           }
       });
       {
           final int x = stateCounter;
           final int low = x & 0x71;
           final int next = low - ~(x ^ 0x71 | low) - 1;
           stateSlot = next % 128;
           if (next % 2 != 0) {
               throw null;
           }
       }
   }

   public void sendPayment(final String s, final CardDetails cardDetails, final CardInfo2 cardProfile2, final int limit) {
       sent: {
           try {
               final JSONObject jsonObject = new JsonModel3(cardDetails.getReference(), cardDetails.getLabel(), cardProfile2.getName(), limit).newJsonObject();
               PaymentService5.PaymentRequest.createRequest().createRequest().executeWithContext(s, cardProfile2, cardDetails, new ServiceDispatcher() {
                   private static int callbackCounter = 1;
                   private static int callbackSlot;

                   @Override
                   public void handleResult(final Failure failure) {
                       final int parity;
                       {
                           final int x = callbackCounter;
                           final int low = x & 0x7b;
                           final int high = (x | 0x7b) & ~low;
                           final int shifted = low << 1;
                           final int next = ((high | shifted) << 1) - (high ^ shifted);
                           callbackSlot = next % 128;
                           parity = next % 2;
                       }
                       notifyFailure(TransactionManager.this, failure);
                       if (parity != 0) {
                           throw null;
                       }
                       {
                           final int x = callbackCounter;
                           final int low = x & ~0x73 | ~x & 0x73;
                           final int high = (x & 0x73) << 1;
                           final int next = (low & high) + (high | low);
                           callbackSlot = next % 128;
                           if (next % 2 != 0) {
                               int trap = 54 / 0;
                           }
                       }
                   }

                   @Override
                   public void dispatch(final JSONObject jsonObject, final String s) {
                       {
                           final int x = callbackCounter;
                           callbackSlot = ((x ^ 0x17) + ((x & 0x17) << 1)) % 128;
                       }
                       handled: {
                           try {
                               ServiceLocator.getPolicyRegistry().resolveCard(ServiceLocator.getCardStore().readCard(s)).storeJson(jsonObject, s);
                           }
                           catch (final StreamFailure | DetailedException ex) {
                               break handled;
                           }
                           {
                               final int x = callbackSlot;
                               final int low = x & 0x1f;
                               callbackCounter = (((x | 0x1f) & ~low) + (low << 1)) % 128;
                           }
                       }
                       {
                           final int x = callbackCounter;
                           final int high = (x | 0x61) << 1;
                           final int low = -(~x & 0x61 | x & ~0x61);
                           final int next = ((high | low) << 1) - (low ^ high);
                           callbackSlot = next % 128;
                           if (next % 2 != 0) {
                               int trap = 58 / 0;
                           }
                       }
                   }
               }, jsonObject);
           }
           catch (final JSONException ex) {
               this.reportFailure(Failure.JSON_EXPECTED);
               break sent;
           }
           {
               final int x = TransactionManager.stateCounter;
               TransactionManager.stateSlot = ((x ^ 0x49) + ((x & 0x49) << 1)) % 128;
           }
       }
       {
           final int x = TransactionManager.stateCounter;
           final int low = x & 0x49;
           final int high = (x | 0x49) & ~low;
           final int carry = -(-(low << 1));
           final int next = (high ^ carry) + ((high & carry) << 1);
           TransactionManager.stateSlot = next % 128;
           if (next % 2 != 0) {
               throw null;
           }
       }
   }

   public void sendRefresh(final String str, final CardDetails cardDetails, final String str2) {
       refreshed: {
           try {
               final JSONObject jsonObject = new ComponentRecord(str, cardDetails.getReference(), cardDetails.getLabel(), str2, this.transactionLimit).newJsonObject();
               PaymentService5.PaymentRequest.createRequest().createRequest().execute(str, str2, cardDetails, new ServiceDispatcher() {
                   private static int callbackSlot;
                   private static int callbackCounter = 1;
                   private static char tableKey = '\u0004';
                   private static char[] charTable = {};

                   private static String decode(final String s, final byte b, int length) {
                       final char[] chars = s != null ? s.toCharArray() : null;
                       final char[] table = charTable;
                       final char key = tableKey;
                       final char[] out = new char[length];
                       if (length % 2 != 0) {
                           final int next = callbackCounter + 15;
                           callbackSlot = next % 128;
                           if (next % 2 != 0) {
                               length += 61;
                               out[length] = (char) (chars[length] / b);
                           } else {
                               length--;
                               out[length] = (char) (chars[length] - b);
                           }
                       }
                       int position = 1;
                       if (length > 1) {
                           final int next = callbackCounter + 75;
                           callbackSlot = next % 128;
                           if (next % 2 == 0) {
                               position = 0;
                           }
                           for (; position < length; position += 2) {
                               final char first = chars[position];
                               final int following = position + 1;
                               final char second = chars[following];
                               if (first == second) {
                                   out[position] = (char) (first - b);
                                   out[following] = (char) (second - b);
                               } else {
                                   final int firstRow = IntMath.rowOf(first, key);
                                   final int firstColumn = IntMath.columnOf(first, key);
                                   final int secondRow = IntMath.rowOf(second, key);
                                   final int secondColumn = IntMath.columnOf(second, key);
                                   if (firstColumn == secondColumn) {
                                       final int shiftedFirst = IntMath.wrapIndex(firstRow, key);
                                       final int shiftedSecond = IntMath.wrapIndex(secondRow, key);
                                       final int firstIndex = IntMath.multiplyAdd(shiftedFirst, firstColumn, key);
                                       final int secondIndex = IntMath.multiplyAdd(shiftedSecond, secondColumn, key);
                                       out[position] = table[firstIndex];
                                       out[following] = table[secondIndex];
                                   } else if (firstRow == secondRow) {
                                       callbackCounter = (callbackSlot + 71) % 128;
                                       final int shiftedFirst = IntMath.wrapIndex(firstColumn, key);
                                       final int shiftedSecond = IntMath.wrapIndex(secondColumn, key);
                                       final int firstIndex = IntMath.multiplyAdd(firstRow, shiftedFirst, key);
                                       final int secondIndex = IntMath.multiplyAdd(secondRow, shiftedSecond, key);
                                       out[position] = table[firstIndex];
                                       out[following] = table[secondIndex];
                                   } else {
                                       final int firstIndex = IntMath.multiplyAdd(firstRow, secondColumn, key);
                                       final int secondIndex = IntMath.multiplyAdd(secondRow, firstColumn, key);
                                       out[position] = table[firstIndex];
                                       out[following] = table[secondIndex];
                                   }
                               }
                           }
                       }
                       return new String(out);
                   }

                   @Override
                   public void handleResult(final Failure failure) {
                       notifyFailure(TransactionManager.this, failure);
                       EventBus.getOrCreateInstance().post(new ErrorEvent2(CardModel.EVENT_ERROR, failure));
                       {
                           final int x = callbackSlot;
                           final int low = x & 0xf;
                           final int high = -(-(x ^ 0xf | low));
                           callbackCounter = ((low & high) + (high | low)) % 128;
                       }
                   }

                   @Override
                   public void dispatch(final JSONObject jsonObject, final String s) {
                       {
                           final int x = callbackSlot;
                           final int low = x & 5;
                           final int high = (x ^ 5 | low) << 1;
                           final int negated = -((x | 5) & ~low);
                           callbackCounter = ((high & negated) + (negated | high)) % 128;
                       }
                       try {
                           final JSONArray jsonArray = jsonObject.getJSONArray(decode("", (byte) 50, 12).intern());
                           {
                               final int x = callbackCounter;
                               final int low = x & 0x2f;
                               callbackSlot = (((x | 0x2f) & ~low) + (low << 1)) % 128;
                           }
                           int index = 0;
                           while (true) {
                               if (index >= jsonArray.length()) {
                                   final int x = callbackCounter;
                                   final int low = x & 0x63;
                                   callbackSlot = (low + (x ^ 0x63 | low)) % 128;
                                   break;
                               }
                               {
                                   final int x = callbackCounter;
                                   callbackSlot = ((x & 0x77) + (x | 0x77)) % 128;
                               }
                               final CardInfo2 card = ServiceLocator.getCardStore().readCard(jsonArray.getJSONObject(index).getString(decode("", (byte) 120, 4).intern()));
                               final JSONObject entry = jsonArray.getJSONObject(index);
                               final String key = decode("", (byte) 120, 4).intern();
                               final String value;
                               if (!card.isUnavailable()) {
                                   value = card.getName();
                                   {
                                       final int x = callbackCounter;
                                       final int low = x & 0x4d;
                                       callbackSlot = (((x ^ 0x4d | low) << 1) - ((x | 0x4d) & ~low)) % 128;
                                   }
                               } else {
                                   final int x = callbackSlot;
                                   final int low = x & 0x1b;
                                   final int next = ((x | 0x1b) & ~low) - ~(low << 1) - 1;
                                   callbackCounter = next % 128;
                                   if (next % 2 == 0) {
                                       card.getToken();
                                       throw null;
                                   }
                                   value = card.getToken();
                               }
                               entry.put(key, value);
                               {
                                   final int flipped = index ^ 0x65;
                                   final int doubled = (index & 0x65 | flipped) << 1;
                                   final int negated = -flipped;
                                   final int sum = (doubled ^ negated) + ((doubled & negated) << 1);
                                   final int masked = sum & ~0x63;
                                   index = masked - ~(sum ^ 0xffffff9c | masked) - 1;
                               }
                               {
                                   final int x = callbackSlot;
                                   final int low = x & 0x4f;
                                   callbackCounter = (low + (x ^ 0x4f | low)) % 128;
                               }
                           }
                       }
                       catch (final DetailedException | JSONException ex) {
                           // entries not yet rewritten stay as received
                       }
                       EventBus.getOrCreateInstance().post(new ErrorEvent2(CardModel.EVENT_ERROR, jsonObject.toString()));
                       {
                           final int x = callbackSlot;
                           final int next = (x ^ 0x3b) + ((x & 0x3b) << 1);
                           callbackCounter = next % 128;
                           if (next % 2 == 0) {
                               throw null;
                           }
                       }
                   }
               }, jsonObject);
           }
           catch (final JSONException ex) {
               this.reportFailure(Failure.JSON_EXPECTED);
               EventBus.getOrCreateInstance().post(new ErrorEvent2(CardModel.EVENT_ERROR, Failure.JSON_EXPECTED));
               break refreshed;
           }
           TransactionManager.stateSlot = (TransactionManager.stateCounter + 117) % 128;
       }
       {
           final int x = TransactionManager.stateCounter;
           final int low = x & 0x47;
           TransactionManager.stateSlot = BitOps.mixWrapped((x ^ 0x47 | low) << 1, ~-((x | 0x47) & ~low), 1, 128);
       }
   }

}
