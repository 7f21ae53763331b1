/*
 * Resets the app's payment session in one fixed sequence. resetAppState announces the STOPPED
 * status, clears the session entries keyed in the secure store, copies stored entries into a
 * pending store, and reinitializes the card, token, wallet, transaction and configuration services
 * through ServiceLocator. It then deletes the entries of the app files directory that a filter
 * accepts, and clears preferences. The private helpers are reached only through resetAppState, in
 * the order it calls them, and any Exception stops the remaining steps. Two static counters,
 * flowState and returnState, are shared by every method: most steps set one from the other with
 * bitwise arithmetic reduced modulo 128, and the parity of some results picks a branch.
 */
package app.payment3;

import com.cysafen.cbp.infrastructure.messaging.service.MessagingInterface;
import com.cysafen.cbp.wallet.common.model.MpaStatus;
import com.snappydb.SnappydbException;

import java.io.File;
import java.io.FileFilter;
import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

/**
 * Holds no instance state: both counters are static, so every instance and every call to
 * resetAppState continue from the values the previous call left behind.
 */
@Logged
public class SessionReset {
    /**
     * Shared counter that starts at 1; its value at any point depends on every counter step taken
     * since the class was loaded.
     */
    private static int flowState = 1;
    /**
     * Second shared counter that starts at the default 0; most updates set it to flowState plus a
     * constant, modulo 128.
     */
    private static int returnState;

    /**
     * Runs the reset steps strictly in order inside one try block. The first Exception from any
     * step abandons every later step and is swallowed, and the counter update after the block
     * still runs.
     */
    @HandlerAnnotation(getKind = 0, getIndexes = 9)
    public void resetAppState(int first, int second, BaseRequest baseRequest) {
        try {
            // STOPPED is announced before any data is cleared or any service is reset.
            ServiceLocator.getMpaStatusNotifier().notifyStatus(MpaStatus.STOPPED);
            // Session keys are cleared first, then stored entries are copied into the pending
            // store; both happen before the store's open() call below.
            clearSessionEntries();
            flushPendingEntries();
            // The store is opened only after flushPendingEntries has already loaded its entries
            // from it.
            ServiceLocator.getStore().open();
            ServiceLocator.getCardManager().resetAll();
            ServiceLocator.getTokenManager().init();
            ServiceLocator.getWalletCardManager().refreshStoreAsync();
            // The dispatched handler's state and currentState are its own static fields, separate
            // from the outer counters.
            ServiceLocator.dispatchEvent(new MessageHandler2() {
                                             private static int state = 1;
                                             private static int currentState;

                                             @Override
                                             public void handleMessaging(MessagingInterface messaging) {
                                                 // masked plus (value ^ 0x3d | masked) is value &
                                                 // 0x3d plus value | 0x3d, which equals value + 61.
                                                 // currentState is never assigned in the handler, so
                                                 // it stays 0, and sum is 61, which is odd.
                                                 int value = currentState;
                                                 int masked = value & 0x3d;
                                                 int sum = masked + (value ^ 0x3d | masked);
                                                 state = sum % 128;
                                                 int parity = sum % 2;
                                                 // disconnect() is called before the parity test
                                                 // below, so it runs whatever value the counter
                                                 // holds.
                                                 messaging.disconnect();
                                                 if (parity == 0) {
                                                     throw null;
                                                 }
                                                 int next = currentState;
                                                 int low = next & 0x2d;
                                                 // (next | 0x2d) & ~low is next ^ 0x2d, and
                                                 // subtracting ~-(-(low << 1)) and then 1 adds 2 *
                                                 // low. step is therefore next + 45, which is 45
                                                 // (odd) while currentState is 0.
                                                 int step = ((next | 0x2d) & ~low) - ~-(-(low << 1)) - 1;
                                                 state = step % 128;
                                                 if (step % 2 == 0) {
                                                     int trap = 68 / 0;
                                                 }
                                             }

                                         }
            );
            ServiceLocator.getTransactionManager().start();
            // The boolean returned by containsType is discarded, so only the call itself takes
            // effect.
            ServiceLocator.getSecureStore().containsType(NullConnection.class);
            // A WalletException2 from this check ends the try block. The dispatcher pause, the
            // config resets, the file cleanup and the preference clear after it then do not run.
            checkWalletState();
            ServiceLocator.getMessageDispatcher().pause();
            ErrorReporter.report();
            // The config loader is cleared before the config manager is initialized again.
            ServiceLocator.getConfigLoader().clearAll();
            ServiceLocator.getTracingUploader().stopUpload();
            ServiceLocator.getConfigManager().init();
            // Files are deleted only after every service has been reset or paused, and preferences
            // are cleared only once the file cleanup returns.
            clearStorageFiles();

            AppContextHolder.clearPreferences();
            // (current ^ 0x61 | masked) is current | 0x61, and negated is -(current ^ 0x61).
            // Adding doubled & negated to negated | doubled gives 2 * (current | 0x61) - (current
            // ^ 0x61), which is current + 97, so a flowState of 1 yields returnState 98.
            int current = flowState;
            int masked = current & 0x61;
            int doubled = (current ^ 0x61 | masked) << 1;
            int negated = -((current | 0x61) & ~masked);
            returnState = ((doubled & negated) + (negated | doubled)) % 128;
        } catch (Exception e) {
            // failures during the reset are ignored
        }
        // Runs whether or not the try block finished. By the same identity it sets flowState to
        // returnState + 31 modulo 128; for example, 98 gives 129 % 128 = 1.
        int current = returnState;
        int masked = current & 0x1f;
        int doubled = (current ^ 0x1f | masked) << 1;
        int negated = -((current | 0x1f) & ~masked);
        flowState = ((doubled & negated) + (negated | doubled)) % 128;
    }

    /**
     * Prepares the wallet manager when it reports it is available, and then requires the secure
     * store to be enabled. When the wallet manager is not available it only updates the counters
     * and returns.
     */
    private void checkWalletState() throws WalletException2 {
        int current = flowState;
        // shifted is 2 * (current | 0x55) and negated is -(current ^ 0x55), so the result is
        // current + 85 modulo 128.
        int mixed = current ^ 0x55;
        int shifted = (current & 0x55 | mixed) << 1;
        int negated = -mixed;
        returnState = (((shifted | negated) << 1) - (shifted ^ negated)) % 128;
        if (ServiceLocator.getWalletManager().isAvailable()) {
            int state = flowState;
            // masked ^ merged plus twice masked & merged is masked plus merged, so next is
            // flowState + 35. Its parity only selects between two branches that each call
            // prepare() and then test isEnabled().
            int masked = state & 0x23;
            int merged = state ^ 0x23 | masked;
            int next = (masked ^ merged) + ((merged & masked) << 1);
            returnState = next % 128;
            if (next % 2 != 0) {
                ServiceLocator.getWalletManager().prepare();
                boolean enabled = ServiceLocator.getSecureStore().isEnabled();
                int trap = 36 / 0;
                if (enabled) {
                    int last = flowState;
                    returnState = Arith.Ops.subtractMod(last & 0x5d, ~(last | 0x5d), 1, 128);
                    return;
                }
            } else {
                ServiceLocator.getWalletManager().prepare();
                if (ServiceLocator.getSecureStore().isEnabled()) {
                    int last = flowState;
                    returnState = Arith.Ops.subtractMod(last & 0x5d, ~(last | 0x5d), 1, 128);
                    return;
                }
            }
            // Reached when the wallet manager is available but the secure store is not enabled
            // after prepare().
            throw new WalletException2();
        }
        // Path for an unavailable wallet manager: nothing is prepared and no exception is thrown.
        int last = flowState;
        returnState = Arith.Ops.subtractMod(last & 0x5d, ~(last | 0x5d), 1, 128);
    }

    /**
     * Copies the list loaded from the store into the pending store. A store exception or a
     * ClassNameMessageException skips the copy and is ignored, and the counter steps continue.
     */
    private void flushPendingEntries() {
        int current = flowState;
        // (current & 0x11) + (current | 0x11) equals current + 17, so a flowState of 1 gives
        // returnState 18.
        returnState = ((current & 0x11) + (current | 0x11)) % 128;
        try {
            List<String> entries = ServiceLocator.getStore().loadEntries();
            ServiceLocator.getPendingStore().store(entries);
            int state = returnState;
            // 2 * (state | 0x49) - (state ^ 0x49) is state + 73; this is written only when both
            // the load and the store succeed.
            flowState = (((state | 0x49) << 1) - (state ^ 0x49)) % 128;
        } catch (SnappydbException | ClassNameMessageException e) {
            // failures are ignored
        }
        // Always runs. The expression reduces to returnState + 61; for example, 18 gives 79, which
        // is odd.
        int state = returnState;
        int masked = state & 0x3d;
        int merged = state ^ 0x3d | masked;
        int next = ((masked | merged) << 1) - (merged ^ masked);
        flowState = next % 128;
        if (next % 2 == 0) {
            throw null;
        }
    }

    /**
     * Deletes each entry of the app files directory that the cleanup filter accepts, recursing
     * into directories, and records the paths whose deletion failed or threw. allDeleted stays
     * true only while every child handled so far has been deleted.
     */
    private void clearStorageFiles() {
        List<String> failedPaths = new ArrayList<>();
        File baseDirectory = AppContextHolder.getAppContext().getFilesDir();
        // listFiles returns null when the directory cannot be listed, and that case is treated as
        // having nothing to delete.
        File[] children = baseDirectory.listFiles(createCleanupFilter());
        if (children == null) {
            int state = returnState;
            // (state ^ 8) + ((state & 8) << 1) is state + 8, so with the final - 1 next is state +
            // 7.
            int next = (state ^ 8) + ((state & 8) << 1) - 1;
            flowState = next % 128;
            if (next % 2 == 0) {
                throw null;
            }
            return;
        }
        int totalChildren = children.length;
        int current = flowState;
        int masked = current & 0x75;
        returnState = Arith.Ops.subtractMod((current ^ 0x75 | masked) << 1, ~-((current | 0x75) & ~masked), 1, 128);
        boolean allDeleted = true;
        for (int i = 0; i < totalChildren; i++) {
            // (low | high) is state | 0x79 and high ^ low is state ^ 0x79, so step equals
            // returnState + 121.
            int state = returnState;
            int low = state & 0x79;
            int high = state ^ 0x79 | low;
            int step = ((low | high) << 1) - (high ^ low);
            flowState = step % 128;
            File child = children[i];
            boolean deleted;
            try {
                // Directories go through deleteRecursively and plain files through a single
                // delete(). Either way, deleted tells whether the entry itself is gone.
                if (child.isDirectory()) {
                    int before = flowState;
                    int mixed = before ^ 0x53;
                    int shifted = (before & 0x53 | mixed) << 1;
                    int negated = -mixed;
                    // Same reduction as in checkWalletState, giving flowState + 83.
                    returnState = (((shifted | negated) << 1) - (shifted ^ negated)) % 128;
                    deleted = deleteRecursively(child);
                    // returnState was set to flowState + 83 just above, so flowState becomes that
                    // value plus 15.
                    flowState = (returnState + 15) % 128;
                } else {
                    deleted = child.delete();
                    int after = returnState;
                    // The sum of the AND and the OR is after + 35.
                    flowState = ((after & 0x23) + (after | 0x23)) % 128;
                }
                int after = flowState;
                int afterMask = after & 0x37;
                int afterMerged = after ^ 0x37 | afterMask;
                // afterMask & afterMerged is value & 0x37 and afterMerged | afterMask is value |
                // 0x37, so returnState becomes flowState + 55.
                returnState = ((afterMask & afterMerged) + (afterMerged | afterMask)) % 128;
            } catch (Exception e) {
                failedPaths.add(child.getAbsolutePath());
                deleted = false;
            }
            if (!deleted) {
                // next is flowState + 33, and both branches below record the child's path.
                int next = flowState + 33;
                returnState = next % 128;
                if (next % 2 != 0) {
                    failedPaths.add(child.getAbsolutePath());
                    throw null;
                }
                failedPaths.add(child.getAbsolutePath());
                returnState = (flowState + 55) % 128;
            }
            // allDeleted remains true only when it was already true and this child was deleted.
            // Every other case falls through to the assignment of false below, so once it is false
            // it stays false.
            stillDeleted:
            {
                if (allDeleted) {
                    int base = flowState;
                    int next = base + 1;
                    returnState = next % 128;
                    if (next % 2 != 0) {
                        throw null;
                    }
                    if (deleted) {
                        int both = base & 0x2b;
                        // ((base | 0x2b) & ~both) is base ^ 0x2b, and adding 2 * both gives base +
                        // 43.
                        returnState = (((base | 0x2b) & ~both) + (both << 1)) % 128;
                        allDeleted = true;
                        break stillDeleted;
                    }
                }
                int last = returnState;
                int lastMask = last & 0x49;
                // lastMask + (last ^ 0x49 | lastMask) is (last & 0x49) + (last | 0x49), which is
                // last + 73.
                flowState = (lastMask + (last ^ 0x49 | lastMask)) % 128;
                allDeleted = false;
            }
            // Ends each iteration by setting flowState to returnState + 81.
            flowState = (returnState + 81) % 128;
        }
        // Entered only if some child was not deleted; it walks every recorded path.
        if (!allDeleted) {
            int state = flowState;
            returnState = Arith.Ops.subtractMod((state ^ 0x4b | state & 0x4b) << 1, ~-(~state & 0x4b | state & ~0x4b), 1, 128);
            Iterator<String> iterator = failedPaths.iterator();
            int before = flowState;
            int mixed = before ^ 0x29;
            int shifted = (before & 0x29 | mixed) << 1;
            int negated = -mixed;
            // shifted is 2 * (before | 0x29) and negated is -(before ^ 0x29), so returnState
            // becomes flowState + 41.
            returnState = ((shifted & negated) + (shifted | negated)) % 128;
            while (iterator.hasNext()) {
                int value = returnState;
                int low = value & 0x3b;
                int high = value ^ 0x3b | low;
                // low ^ high plus twice high & low is low plus high, so step is returnState + 59
                // for each element.
                int step = (low ^ high) + ((high & low) << 1);
                flowState = step % 128;
                if (step % 2 == 0) {
                    iterator.next();
                    throw null;
                }
                iterator.next();
            }
        }
        int last = returnState;
        // 2 * (last | 0x25) - (last ^ 0x25) equals last + 37.
        int next = ((last | 0x25) << 1) - (last ^ 0x25);
        flowState = next % 128;
        if (next % 2 == 0) {
            throw null;
        }
    }

    /**
     * For each key listed in the secure store, cancels pending work on the EventBus entry of that
     * name and hands it the envelope from slot 3, then saves the whole key list to the session
     * store. A store exception or a CardIterationException ends the loop early, skips the save,
     * and is ignored.
     */
    private void clearSessionEntries() {
        int current = flowState;
        // (current & 0x4b) + (current | 0x4b) is current + 75; for example, 1 gives 76.
        int next = (current & 0x4b) + (current | 0x4b);
        returnState = next % 128;
        try {
            List<String> keys = ServiceLocator.getSecureStore().loadList();
            Iterator<String> iterator = keys.iterator();
            if (next % 2 != 0) {
                int trap = 34 / 0;
            }
            while (iterator.hasNext()) {
                int state = returnState;
                int masked = state & 0x7d;
                flowState = Arith.Ops.subtractMod((state | 0x7d) & ~masked, ~(masked << 1), 1, 128);
                String key = iterator.next();
                // The key is looked up by name twice, and cancelPending runs before the envelope
                // is handled.
                EventBus.getByName(key).cancelPending();
                EventBus.getByName(key).handleEnvelope(Envelope.fromSlot(3));
                int after = flowState;
                returnState = Arith.Ops.subtractMod(after & ~0x39 | ~after & 0x39, ~-(-((after & 0x39) << 1)), 1, 128);
            }
            // The session store receives the same list object that was just iterated, so an empty
            // secure-store list passes an empty list here.
            ServiceLocator.getSessionStore().store(keys);
            // Reached only after every key was handled.
            flowState = (returnState + 111) % 128;
        } catch (SnappydbException | CardIterationException e) {
            // failures are ignored
        }
        int last = returnState;
        // (last ^ 0x57) + 2 * (last & 0x57) is last + 87, and it is applied after both success and
        // failure.
        flowState = ((last ^ 0x57) + ((last & 0x57) << 1)) % 128;
    }

    /**
     * Deletes a file or a directory tree depth first and reports only whether the top entry was
     * deleted. The children's results are discarded, but File.delete() fails on a directory that
     * still holds entries, so any child left behind makes the result false.
     */
    private boolean deleteRecursively(File directory) {
        int current = returnState;
        int masked = current & 0x1b;
        // masked - ~merged - 1 equals masked + merged, that is returnState + 27.
        int next = masked - ~(current ^ 0x1b | masked) - 1;
        flowState = next % 128;
        int parity = next % 2;
        int index = 0;
        File[] children;
        if (parity == 0) {
            // listFiles returns null for a plain file or an unlistable directory, so such an entry
            // is removed with a single delete().
            children = directory.listFiles();
            int trap = 94 / 0;
            if (children == null) {
                boolean successful = directory.delete();
                int state = flowState;
                // 2 * (state | 0x7d) - (state ^ 0x7d) is state + 125.
                returnState = (((state | 0x7d) << 1) - (state ^ 0x7d)) % 128;
                return successful;
            }
        } else {
            children = directory.listFiles();
            if (children == null) {
                boolean successful = directory.delete();
                int state = flowState;
                returnState = (((state | 0x7d) << 1) - (state ^ 0x7d)) % 128;
                return successful;
            }
        }
        int total = children.length;
        int state = returnState;
        flowState = Arith.Ops.addMod(state & 0x64, state | 0x64, 1, 128);
        while (index < total) {
            // step is returnState + 115. The recursive calls rewrite returnState, so the branch
            // taken can differ from one child to the next.
            int step = returnState + 115;
            flowState = step % 128;
            if (step % 2 == 0) {
                deleteRecursively(children[index]);
                index += 85;
                continue;
            }
            deleteRecursively(children[index]);
            index++;
        }
        // Called only after all the children have been tried, so it succeeds only if the directory
        // is now empty.
        boolean successful = directory.delete();
        int last = flowState;
        returnState = (((last | 0x7d) << 1) - (last ^ 0x7d)) % 128;
        return successful;
    }

    // Selects the entries of the files directory that are removed on reset.
    private FileFilter createCleanupFilter() {
        // The filter's flowState and returnState are its own static fields and shadow the outer
        // counters inside its body, so filtering never changes SessionReset's pair.
        FileFilter filter = new FileFilter() {
            private static int flowState = 1;
            private static int returnState;
            // decode reads length characters from this table, starting at offset.
            private static char[] cipherData = {};
            private static long cipherKey = -6273837685159157317L;

            // Decodes a string from the embedded table.
            private static String decode(int offset, int length, char key) {
                char[] chars = new char[length];
                int position = 0;
                while (position < length) {
                    int state = returnState;
                    // Precedence gives table character ^ (position * cipherKey) ^ key. The product
                    // is a long because cipherKey is a long, and the result is narrowed to char.
                    chars[position] = (char) (cipherData[offset + position] ^ position * cipherKey ^ key);
                    position++;
                    // Each character sets flowState to the returnState read at the start of that
                    // step plus 51; returnState itself is never changed here.
                    flowState = (state + 51) % 128;
                }
                return new String(chars);
            }

            // Computes ten flags from the entry's type and name, then decides acceptance from
            // them. Directory tests apply only when isDirectory() is true and file tests only when
            // isFile() is true, so an entry that is neither fails every test.
            @Override
            public boolean accept(File file) {
                int current = returnState;
                // (current ^ 0xd) + 2 * (current & 0xd) is returnState + 13.
                int next = (current ^ 0xd) + ((current & 0xd) << 1);
                flowState = next % 128;
                if (next % 2 == 0) {
                    file.isDirectory();
                    throw null;
                }
                boolean accepted = false;
                boolean matchesDirectoryPair;
                if (file.isDirectory()) {
                    int state = returnState;
                    // step is returnState + 17. Its parity picks which of two decoded names the
                    // first comparison uses, while a match with a third decoded name sets the flag
                    // either way.
                    int step = ((state | 0x11) << 1) - (state ^ 0x11);
                    flowState = step % 128;
                    if ((step % 2 == 0 ? file.getName().equals(decode(1, 75, '\ue923').intern())
                            : file.getName().equals(decode(0, 14, '\ue923').intern()))
                            || file.getName().equals(decode(14, 16, '\u23df').intern())) {
                        int value = flowState;
                        int masked = value & 0x4f;
                        int merged = (value | 0x4f) & ~masked;
                        int shifted = masked << 1;
                        returnState = ((merged ^ shifted) + ((merged & shifted) << 1)) % 128;
                        matchesDirectoryPair = true;
                    } else {
                        int value = flowState;
                        returnState = Arith.Ops.addMod(value ^ 0x50, (value & 0x50) << 1, 1, 128);
                        matchesDirectoryPair = false;
                    }
                } else {
                    int value = flowState;
                    returnState = Arith.Ops.addMod(value ^ 0x50, (value & 0x50) << 1, 1, 128);
                    matchesDirectoryPair = false;
                }
                boolean matchesDirectoryName;
                if (file.isDirectory()) {
                    int value = flowState;
                    // ~-x is x - 1, so step reduces to value + 115. An odd step compares the name
                    // with one decoded name and an even step with another.
                    int step = ((value | 0x73) << 1) - ~-(value ^ 0x73) - 1;
                    returnState = step % 128;
                    if (step % 2 != 0 ? file.getName().equals(decode(62, 2, '\0').intern())
                            : file.getName().equals(decode(30, 4, '\0').intern())) {
                        int state = flowState;
                        int masked = state & 0xb;
                        int merged = state ^ 0xb | masked;
                        returnState = (((masked | merged) << 1) - (merged ^ masked)) % 128;
                        matchesDirectoryName = true;
                    } else {
                        matchesDirectoryName = false;
                    }
                } else {
                    matchesDirectoryName = false;
                }
                boolean matchesDirectoryPattern;
                directoryPattern:
                {
                    if (file.isDirectory()) {
                        int value = returnState;
                        flowState = Arith.Ops.addMod(value & 0x32, value | 0x32, 1, 128);
                        // String.matches needs the whole directory name to match the decoded
                        // regular expression, not just a part of it.
                        if (file.getName().matches(decode(34, 62, '\u78b1').intern())) {
                            int state = returnState;
                            int doubled = (state ^ 0x65 | state & 0x65) << 1;
                            int negated = -(~state & 0x65 | state & ~0x65);
                            flowState = ((doubled & negated) + (negated | doubled)) % 128;
                            matchesDirectoryPattern = true;
                            break directoryPattern;
                        }
                    }
                    int value = returnState;
                    int masked = value & 0x51;
                    flowState = (masked + (value ^ 0x51 | masked)) % 128;
                    matchesDirectoryPattern = false;
                }
                boolean matchesSecondDirectoryName;
                secondDirectoryName:
                {
                    if (file.isDirectory()) {
                        // Set before the comparison, so it changes even when the name does not
                        // match.
                        returnState = (flowState + 1) % 128;
                        if (file.getName().equals(decode(96, 10, '\0').intern())) {
                            int state = (flowState + 87) % 128;
                            returnState = state;
                            flowState = (((state ^ 0x21 | state & 0x21) << 1) - (~state & 0x21 | state & ~0x21)) % 128;
                            matchesSecondDirectoryName = true;
                            break secondDirectoryName;
                        }
                    }
                    int value = flowState;
                    int masked = value & 0x17;
                    returnState = (masked + (value ^ 0x17 | masked)) % 128;
                    matchesSecondDirectoryName = false;
                }
                boolean matchesFilePattern;
                if (file.isFile()) {
                    int value = returnState;
                    int masked = value & 0x19;
                    int merged = value ^ 0x19 | masked;
                    flowState = ((masked & merged) + (merged | masked)) % 128;
                    // Whole-name regular-expression match for plain files; the later pattern tests
                    // work the same way with other decoded patterns.
                    if (file.getName().matches(decode(106, 15, '\0').intern())) {
                        int state = returnState;
                        int toggled = state & ~0x7b | ~state & 0x7b;
                        int shifted = (state & 0x7b) << 1;
                        flowState = ((toggled & shifted) + (shifted | toggled)) % 128;
                        matchesFilePattern = true;
                    } else {
                        int state = returnState;
                        flowState = ((state & 0x57) + (state | 0x57)) % 128;
                        matchesFilePattern = false;
                    }
                } else {
                    int value = returnState;
                    flowState = ((value & 0x57) + (value | 0x57)) % 128;
                    matchesFilePattern = false;
                }
                boolean matchesSecondFilePattern;
                if (file.isFile()) {
                    int value = flowState;
                    // value ^ 0x4b plus twice value & 0x4b is flowState + 75.
                    returnState = ((value ^ 0x4b) + ((0x4b & value) << 1)) % 128;
                    if (file.getName().matches(decode(121, 15, '\0').intern())) {
                        int state = (returnState + 21) % 128;
                        flowState = state;
                        int masked = state & 0x77;
                        int merged = state ^ 0x77 | masked;
                        returnState = (((masked | merged) << 1) - (merged ^ masked)) % 128;
                        matchesSecondFilePattern = true;
                    } else {
                        matchesSecondFilePattern = false;
                    }
                } else {
                    matchesSecondFilePattern = false;
                }
                boolean matchesFileName;
                if (file.isFile()) {
                    flowState = (returnState + 75) % 128;
                    if (file.getName().equals(decode(136, 7, '\0').intern())) {
                        int value = flowState;
                        int mixed = value ^ 0x35;
                        int shifted = (value & 0x35) << 1;
                        int state = (((mixed | shifted) << 1) - (shifted ^ mixed)) % 128;
                        returnState = state;
                        flowState = Arith.Ops.addOffsetMod(state & 2, state | 2, -1, 128);
                        matchesFileName = true;
                    } else {
                        int value = flowState;
                        returnState = ((value & ~0x3b | ~value & 0x3b) + ((value & 0x3b) << 1)) % 128;
                        matchesFileName = false;
                    }
                } else {
                    int value = flowState;
                    returnState = ((value & ~0x3b | ~value & 0x3b) + ((value & 0x3b) << 1)) % 128;
                    matchesFileName = false;
                }
                boolean matchesSecondFileName;
                if (file.isFile()) {
                    int value = flowState;
                    int masked = value & 0x4d;
                    // Subtracting ~-(-x) and then 1 adds x, so step is value + 77. An odd step
                    // compares the name with one decoded name and an even step with another.
                    int step = masked - ~-(-(value ^ 0x4d | masked)) - 1;
                    returnState = step % 128;
                    if (step % 2 != 0 ? file.getName().equals(decode(21095, 5, '\0').intern())
                            : file.getName().equals(decode(143, 4, '\0').intern())) {
                        int state = returnState;
                        int merged = state | 0x5f;
                        int doubled = merged << 1;
                        // negated is -(state ^ 0x5f) and doubled is 2 * (state | 0x5f), so result
                        // is state + 95. The flag is set only when that sum is odd, so a matching
                        // name can still leave it false.
                        int negated = -(~(state & 0x5f) & merged);
                        int result = (doubled ^ negated) + ((negated & doubled) << 1);
                        flowState = result % 128;
                        matchesSecondFileName = result % 2 != 0;
                    } else {
                        int state = flowState;
                        returnState = ((state & 0x39) + (state | 0x39)) % 128;
                        matchesSecondFileName = false;
                    }
                } else {
                    int value = flowState;
                    returnState = ((value & 0x39) + (value | 0x39)) % 128;
                    matchesSecondFileName = false;
                }
                boolean matchesThirdFileName;
                thirdFileName:
                {
                    if (file.isFile()) {
                        int value = returnState;
                        flowState = Arith.Ops.subtractOffsetMod((value | 0x12) << 1, value ^ 0x12, -1, 128);
                        if (file.getName().equals(decode(147, 3, '\0').intern())) {
                            int state = returnState;
                            int step = ((state ^ 0x13) + ((state & 0x13) << 1)) % 128;
                            flowState = step;
                            int masked = step & 0xd;
                            int merged = step | 0xd;
                            returnState = ((masked & merged) + (masked | merged)) % 128;
                            matchesThirdFileName = true;
                            break thirdFileName;
                        }
                    }
                    int value = flowState;
                    int doubled = (value | 0x3b) << 1;
                    int negated = -(~value & 0x3b | value & ~0x3b);
                    returnState = ((doubled ^ negated) + ((negated & doubled) << 1)) % 128;
                    matchesThirdFileName = false;
                }
                boolean matchesThirdFilePattern;
                if (file.isFile()) {
                    int value = returnState;
                    int masked = value & 0x39;
                    flowState = Arith.Ops.subtractMod((value ^ 0x39 | masked) << 1, ~-((value | 0x39) & ~masked), 1, 128);
                    if (file.getName().matches(decode(150, 19, '\0').intern())) {
                        int state = flowState;
                        // result reduces to state + 9, and the flag is true only when result is
                        // even, so a matching name alone does not set it.
                        int doubled = (state ^ 9 | state & 9) << 1;
                        int negated = -(~state & 9 | state & ~9);
                        int result = ((doubled | negated) << 1) - (negated ^ doubled);
                        returnState = result % 128;
                        matchesThirdFilePattern = result % 2 == 0;
                    } else {
                        int state = returnState;
                        flowState = ((state & 0x43) + (state | 0x43)) % 128;
                        matchesThirdFilePattern = false;
                    }
                } else {
                    int value = returnState;
                    flowState = ((value & 0x43) + (value | 0x43)) % 128;
                    matchesThirdFilePattern = false;
                }
                // Only an entry that matches none of the checks is rejected.
                noMatch:
                {
                    // Each nested test rules out one more group of flags. Only when all ten are
                    // false is the early return of false reached; a set flag leaves the block and
                    // reaches accepted = true.
                    if (!matchesDirectoryPair) {
                        int entry = flowState;
                        int entryStep = entry + 75;
                        returnState = entryStep % 128;
                        if (entryStep % 2 != 0) {
                            throw null;
                        }
                        if (!matchesDirectoryName && !matchesDirectoryPattern) {
                            // (entry & 0x52) + (entry | 0x52) - 1 is entry + 82 - 1, which is
                            // entry + 81.
                            int sum = (entry & 0x52) + (entry | 0x52) - 1;
                            int sumRemainder = sum % 128;
                            returnState = sumRemainder;
                            if (sum % 2 != 0) {
                                int trap = 5 / 0;
                                if (matchesSecondDirectoryName) {
                                    break noMatch;
                                }
                            } else if (matchesSecondDirectoryName) {
                                break noMatch;
                            }
                            // mixed is sumRemainder + 76, and ~mixed + 2 * mixed equals mixed - 1,
                            // so folded is sumRemainder + 75 modulo 128.
                            int mixed = (sumRemainder ^ 0x4c) + ((sumRemainder & 0x4c) << 1);
                            int folded = (~mixed + (mixed << 1)) % 128;
                            flowState = folded;
                            if (!matchesFilePattern) {
                                int offset = folded + 120;
                                // ~offset + 2 * offset is offset - 1, that is folded + 119.
                                returnState = (~offset + (offset << 1)) % 128;
                                if (!matchesSecondFilePattern) {
                                    int low = folded & 0x39;
                                    int high = (folded | 0x39) & ~low;
                                    int lowShifted = low << 1;
                                    // high is folded ^ 0x39 and lowShifted is 2 * (folded & 0x39),
                                    // so total is folded + 57.
                                    int total = (high & lowShifted) + (high | lowShifted);
                                    int totalRemainder = total % 128;
                                    returnState = totalRemainder;
                                    if (total % 2 != 0) {
                                        throw null;
                                    }
                                    if (!matchesFileName && !matchesSecondFileName) {
                                        int masked = totalRemainder & 0x39;
                                        flowState = (masked + (totalRemainder ^ 0x39 | masked)) % 128;
                                        if (!matchesThirdFileName) {
                                            int xored = totalRemainder ^ 0x2f;
                                            int doubled = (totalRemainder & 0x2f | xored) << 1;
                                            int negated = -xored;
                                            int combined = (doubled & negated) + (negated | doubled);
                                            flowState = combined % 128;
                                            if (combined % 2 == 0) {
                                                throw null;
                                            }
                                            if (!matchesThirdFilePattern) {
                                                int lowBits = totalRemainder & 0x1d;
                                                int highBits = totalRemainder ^ 0x1d | lowBits;
                                                flowState = (((lowBits | highBits) << 1) - (lowBits ^ highBits)) % 128;
                                                int state = flowState;
                                                int stateMask = state & 0x1d;
                                                returnState = Arith.Ops.subtractMod((state | 0x1d) & ~stateMask, ~(stateMask << 1), 1, 128);
                                                return accepted;
                                            }
                                        }
                                    }
                                }
                            }
                        }
                    }
                }
                // Reached whenever any flag was set, and the entry is accepted.
                int finalState = flowState;
                returnState = ((finalState ^ 7) + ((finalState & 7) << 1)) % 128;
                accepted = true;
                int state = flowState;
                int stateMask = state & 0x1d;
                // This is the same final counter step as on the rejecting path, so for a given
                // flowState returnState ends the same on both outcomes.
                returnState = Arith.Ops.subtractMod((state | 0x1d) & ~stateMask, ~(stateMask << 1), 1, 128);
                return accepted;
            }
        };
        // Back in the outer method these names refer to SessionReset's counters. -2 - ~x is x - 1,
        // and x is flowState + 10, so next is flowState + 9.
        int current = flowState;
        int next = -2 - ~(((current | 0xa) << 1) - (current ^ 0xa));
        returnState = next % 128;
        if (next % 2 != 0) {
            throw null;
        }
        return filter;
    }
}
