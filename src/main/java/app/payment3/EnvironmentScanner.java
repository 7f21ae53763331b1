/*
 * Inspects the app's runtime surroundings and returns an int of flag bits that records what it
 * found. checkEnvironment picks a starting value of 0 or 1, then runChecks makes three checks in a
 * fixed order and returns as soon as one fires. The first flips bits 10 when a marked process that
 * is not the app's own is running. The second flips bits 20 when the package name sits deep in the
 * data directory path. The third flips bits 40 when the app holds a permission it never declared
 * or requested. Class and method names for the reflective calls are rebuilt by decode, and the two
 * static counters are advanced by all three methods.
 */
package app.payment3;

import android.app.ActivityManager;
import android.content.Context;
import android.content.pm.PackageInfo;
import android.content.pm.PackageItemInfo;
import android.content.pm.PermissionGroupInfo;
import android.content.pm.PermissionInfo;
import android.os.Build;

import java.util.AbstractCollection;
import java.util.HashSet;
import java.util.Iterator;
import java.util.List;

public class EnvironmentScanner {
    /**
     * Counter kept in the range 0 to 127 and stepped by fixed amounts. Only its parity picks
     * between branches, and most of those branches lead to the same result.
     */
    private static int branchState;
    /**
     * Partner counter to branchState, updated the same way. Its starting value of 1 sets which
     * starting flag value the first call to checkEnvironment passes on.
     */
    private static int flowState = 1;
    // Table from which the reflective class and method names are decoded.
    private static final byte[] ENCODED = {113, 112, 94, 51, 15, -8, 16, -1, -4, -3, -52, 68, -9, 15, -3, -2, 12, 2, -8, 8,
            1, -62, 29, 7, 8, -13, 15, -15, 4, 19, 13, -28, 4, 17, -1, 6, 2, 14, -8, 0, -12, 15, 3, 15, -8, 16, -1, -4,
            -3, -52, 68, -9, 15, -3, -2, 12, 2, -8, 8, 1, -62, 29, 7, 8, -13, 15, -15, 4, 19, 13, -28, 4, 17, -1, 6, 2,
            14, -8, 0, -12, 15, 3, 14, -23, 17, -7, 2, 0, 17, -34, 19, 4, 10, -8, 8, 0, -26, 39, -6, 11, 7, -1, 0, 10,
            -38, 32, 13, 2, -1, 7, -5, -22, 37, -29, 20, 9, -4, -20, 23, 15, -3, -2, 12, 2, -8, 8, 1, 0, 17, -31, 40,
            -4, 3, -13, 10, -24, 20, 15, 6, -11, -4, 4, 4, 19, -9, 15, -11, 13, 7, -15, -17, -15, -18, -15, -16, 15, -8,
            16, -1, -4, -3, -52, 55, 14, 1, 8, -13, 11, 8, -68, 68, -1, -61, 36, 19, 4, 10, -8, 8, 0, -22, 22, 15, -11,
            8, 0, 15, 0, 17, -34, 19, 4, 10, -8, 8, 0, -22, 22, 15, -11, 8, 0, 15, 0, 17, -34, 19, 4, 10, -8, 8, 0, -21,
            21, 14, -6, 15, -8, 16, -1, -4, -3, -52, 55, 14, 1, 8, -13, 11, 8, -68, 23, 46, 1, 8, -13, 21, -2, 0, 17,
            -49, 49, 2, -2, -1, -4, 0, 21, -9, 8, 1, -35, 39, -6, 11, 15, -8, 16, -1, -4, -3, -52, 68, -9, 15, -3, -2,
            12, 2, -8, 8, 1, -62, 38, -11, -2, 5, 29, -24, 21, -2, -13, 15, -2, -11, 13, 21, -10, 3, -3, 5, -15, 8, 0};
    /**
     * Used only as a bit mask over literal constants. For example 223 & 59 = 27, 223 & 928 = 128
     * and 223 & 1012 = 212.
     */
    private static int encodedMask = 223;

    /**
     * Entry point: returns the flags that runChecks produces, starting from 0 or 1.
     */
    public static int checkEnvironment(Context context) {
        int state = flowState;
        // The expression ((a | b) << 1) - (a ^ b) equals a + b, so this is state + 55. With
        // flowState at 1 this gives 56, which is even, so runChecks receives 0.
        int mixed = ((state | 55) << 1) - (state ^ 55);
        branchState = mixed % 128;
        int result = (mixed % 2 != 0 ? runChecks(context, 1) : runChecks(context, 0));
        int current = branchState;
        // The form (a ^ b) + ((a & b) << 1) equals a + b, so this stores (branchState + 51) % 128.
        // After a first call with branchState 56, flowState becomes 107.
        flowState = ((current ^ 51) + ((current & 51) << 1)) % 128;
        return result;
    }

    // Returns the given flags with bits toggled for each suspicious finding about the running environment.
    public static int runChecks(Context context, int flags) {
        // Every throwable, checked or not, is passed on to the caller through sneakyThrow. The
        // method therefore has no throws clause and never wraps the error.
        try {
            flowState = (branchState + 59) % 128;
            byte[] data;
            String packageName;
            try {
                data = ENCODED;
                byte trim = data[181];
                byte seed = data[97];
                // Calls a no-argument method on the context, found by reflection. Its String
                // result is used later as the prefix of this app's process names and is searched
                // for in the data directory path.
                packageName = (String) Class.forName(decode(trim, seed, (short) seed))
                        .getMethod(decode((byte) -data[129], (byte) (-2 - ~data[232]), (short) -data[10]), null)
                        .invoke(context, null);
            } catch (Throwable e) {
                // Method.invoke wraps any exception the target throws in
                // InvocationTargetException. Rethrowing the cause passes on the original error
                // instead of the wrapper.
                Throwable cause = e.getCause();
                if (cause != null) {
                    throw cause;
                }
                throw e;
            }
            int next = (flowState + 23) % 128;
            branchState = next;
            flowState = ((next ^ 123) + ((next & 123) << 1)) % 128;
            Object packageManager;
            try {
                byte trim = data[181];
                byte seed = data[97];
                // Same lookup pattern as above, with a different decoded method name. The result
                // is later used as the target of the package manager calls.
                packageManager = Class.forName(decode(trim, seed, (short) seed))
                        .getMethod(decode((byte) -data[31], (byte) (-2 - ~data[232]), (short) data[11]), null)
                        .invoke(context, null);
            } catch (Throwable e) {
                Throwable cause = e.getCause();
                if (cause != null) {
                    throw cause;
                }
                throw e;
            }
            Object applicationInfo;
            try {
                byte trim = data[181];
                byte seed = data[97];
                // This result is read below through the dataDir field of
                // android.content.pm.ApplicationInfo. The decoded method must therefore return
                // that type, or the field read fails.
                applicationInfo = Class.forName(decode(trim, seed, (short) seed))
                        .getMethod(decode((byte) (encodedMask & 59), (byte) (data[232] - 1), (short) data[33]), null)
                        .invoke(context, null);
            } catch (Throwable e) {
                Throwable cause = e.getCause();
                if (cause != null) {
                    throw cause;
                }
                throw e;
            }
            int current = branchState;
            flowState = ((current ^ 5) + ((current & 5) << 1)) % 128;
            // Decodes the argument for the one-String-argument context method called next. Its
            // result is cast to ActivityManager.
            String serviceName = decode((byte) data[112], (byte) data[97], (short) data[0]);
            Object service;
            try {
                Object[] args = {serviceName};
                byte trim = data[181];
                byte seed = data[97];
                service = Class.forName(decode(trim, seed, (short) seed))
                        .getMethod(decode((byte) data[22], (byte) (data[232] - 1), (short) (encodedMask & 928)), String.class)
                        .invoke(context, args);
            } catch (Throwable e) {
                Throwable cause = e.getCause();
                if (cause != null) {
                    throw cause;
                }
                throw e;
            }
            // Without a service object the process check is skipped entirely, and control goes on
            // to the data directory check.
            ActivityManager manager = (ActivityManager) service;
            if (manager != null) {
                int managerState = branchState;
                int managerMix = ((managerState | 55) << 1) - (managerState ^ 55);
                flowState = managerMix % 128;
                if (managerMix % 2 == 0) {
                    manager.getRunningAppProcesses();
                    throw null;
                }
                // A null process list also skips the loop below rather than failing.
                List<ActivityManager.RunningAppProcessInfo> runningAppProcesses = manager.getRunningAppProcesses();
                if (runningAppProcesses != null) {
                    int processState = flowState;
                    branchState = ((processState & 69) + (processState | 69)) % 128;
                    // First check: looks for a process whose name contains the marker but does not
                    // start with this app's package name.
                    for (ActivityManager.RunningAppProcessInfo info : runningAppProcesses) {
                        String processName = info.processName;
                        byte marker = ENCODED[39];
                        // With trim 44, decode builds a one-byte marker, so any process name
                        // containing that single character matches.
                        if (processName.contains(decode(44, marker, (short) (marker ^ 128 | marker & 128)))) {
                            int matchState = branchState;
                            int matchSum = (matchState & 103) + (matchState | 103);
                            flowState = matchSum % 128;
                            if (matchSum % 2 == 0) {
                                info.processName.startsWith(packageName);
                                throw null;
                            }
                            // The app's own processes share its package-name prefix, so a marked
                            // process without that prefix belongs to someone else.
                            if (!info.processName.startsWith(packageName)) {
                                if ((~(flags & 10) & (flags | 10)) != flags) {
                                    int foreignState = flowState;
                                    branchState = ((foreignState ^ 21) + ((foreignState & 21) << 1)) % 128;
                                    // This returns flags ^ 10, which flips bits 2 and 8. For
                                    // example 0 becomes 10 and 1 becomes 11.
                                    return flags & ~10 | ~flags & 10;
                                }
                                break;
                            }
                        }
                        // Reached for processes that do not match. The loop goes on to the next
                        // entry.
                        branchState = (flowState + 53) % 128;
                    }
                }
            }
            // Second check: the package name must appear after position 15 of the data directory
            // path. The path "/data/data/" plus the name gives index 11 and does not fire. A name
            // that is absent gives -1 and does not fire either.
            if (((String) Class.forName("android.content.pm.ApplicationInfo").getField("dataDir").get(applicationInfo))
                    .indexOf(packageName) > 15) {
                // This is flags ^ 20, flipping bits 4 and 16. For example 0 becomes 20 and 1
                // becomes 21.
                int toggled = flags & ~20 | ~flags & 20;
                if (toggled != flags) {
                    flowState = (branchState + 11) % 128;
                    return toggled;
                }
            }
            // Collects every permission name the app itself declares or requests. The third check
            // ignores these names.
            AbstractCollection ownPermissions = new HashSet<>();
            int collectState = flowState;
            branchState = (((collectState | 119) << 1) - (collectState ^ 119)) % 128;
            ownDone: {
                ownFailed: {
                    PackageInfo packageInfo;
                    Exception error;
                    try {
                        Object[] args = new Object[2];
                        // Reflective call on the package manager with the package name and the int
                        // 6272. The result is cast to PackageInfo.
                        args[1] = 6272;
                        args[0] = packageName;
                        byte[] table = ENCODED;
                        packageInfo = (PackageInfo) Class.forName(decode((byte) table[16], (byte) table[97], (short) 100))
                                .getMethod(decode((byte) -table[129], (byte) (table[232] - 1), (short) 168), String.class,
                                        int.class).invoke(packageManager, args);
                    } catch (Throwable failure) {
                        // Any failure while collecting jumps past the rest of the collection. The
                        // names gathered so far are kept, and the check goes on with them.
                        try {
                            Throwable cause = failure.getCause();
                            if (cause != null) {
                                throw cause;
                            }
                            throw failure;
                        } catch (Exception rethrown) {
                            error = rethrown;
                            break ownFailed;
                        }
                    }
                    declaredDone: {
                        try {
                            // A package that declares no permissions skips straight to the
                            // requested list.
                            if (packageInfo.permissions == null) {
                                break declaredDone;
                            }
                        } catch (Exception failure) {
                            error = failure;
                            break ownFailed;
                        }
                        int declaredState = flowState;
                        int declaredMix = (declaredState ^ 19) + ((declaredState & 19) << 1);
                        branchState = declaredMix % 128;
                        int declaredParity = declaredMix % 2;
                        int index;
                        try {
                            if (declaredParity != 0) {
                                index = 0;
                            } else {
                                index = 0;
                            }
                        } catch (Exception failure) {
                            error = failure;
                            break ownFailed;
                        }
                        while (true) {
                            PermissionInfo[] permissions;
                            try {
                                permissions = packageInfo.permissions;
                                // The loop runs once per declared permission and adds each
                                // PermissionInfo's name field to the set.
                                if (index >= permissions.length) {
                                    break;
                                }
                            } catch (Exception failure) {
                                error = failure;
                                break ownFailed;
                            }
                            int loopState = flowState;
                            int loopMix = (loopState & 33) + (loopState | 33);
                            branchState = loopMix % 128;
                            int loopParity = loopMix % 2;
                            try {
                                int left;
                                int right;
                                if (loopParity != 0) {
                                    PermissionInfo permission = permissions[index];
                                    ownPermissions.add(PackageItemInfo.class.getField("name").get(permission));
                                    // The two branches differ only in form. Here (index + 108) +
                                    // (-107) gives index + 1.
                                    int advanced = ((index | 108) << 1) - (index ^ 108);
                                    left = advanced ^ -107;
                                    right = (advanced & ~106) << 1;
                                } else {
                                    PermissionInfo permission = permissions[index];
                                    ownPermissions.add(PackageItemInfo.class.getField("name").get(permission));
                                    // Here (index & ~51) + (index | -52) equals index - 52, and
                                    // adding 53 below gives index + 1. For example, index 0
                                    // becomes -52, then 1.
                                    int advanced = (index & ~51) + (index | -52);
                                    left = advanced & 53;
                                    right = advanced | 53;
                                }
                                index = left + right;
                            } catch (Exception failure) {
                                error = failure;
                                break ownFailed;
                            }
                        }
                    }
                    try {
                        // When no permissions are requested, collection ends here and the declared
                        // names are kept.
                        if (packageInfo.requestedPermissions == null) {
                            break ownDone;
                        }
                    } catch (Exception failure) {
                        error = failure;
                        break ownFailed;
                    }
                    flowState = (branchState + 105) % 128;
                    int requestedIndex = 0;
                    while (true) {
                        String[] requestedPermissions;
                        try {
                            requestedPermissions = packageInfo.requestedPermissions;
                            if (requestedIndex >= requestedPermissions.length) {
                                break;
                            }
                        } catch (Exception failure) {
                            error = failure;
                            break;
                        }
                        int requestedState = branchState;
                        flowState = ((requestedState & 53) + (requestedState | 53)) % 128;
                        try {
                            // Requested permissions are already strings, so they are added
                            // directly. Any failure ends this loop and keeps what was gathered.
                            ownPermissions.add(requestedPermissions[requestedIndex]);
                            requestedIndex++;
                        } catch (Exception failure) {
                            error = failure;
                            break;
                        }
                    }
                }
            }
            // Holds every permission name on the device whose flags have bit 0x40000000 set. Some
            // names are added without that test on the lower SDK branch.
            AbstractCollection grantable = new HashSet<>();
            List groups;
            try {
                Object[] args = {0};
                // Lists all permission groups with flag 0. A failure here is passed on to the
                // caller, unlike the failures in the loops below.
                groups = (List) Class.forName("android.content.pm.PackageManager")
                        .getMethod("getAllPermissionGroups", int.class).invoke(packageManager, args);
            } catch (Throwable e) {
                Throwable cause = e.getCause();
                if (cause != null) {
                    throw cause;
                }
                throw e;
            }
            Iterator groupIterator = groups.iterator();
            while (groupIterator.hasNext()) {
                int groupStep = branchState + 67;
                flowState = groupStep % 128;
                Exception error;
                List members;
                // Both branches query the group's members. One passes flag 1 and the other flag 0,
                // depending on the counter's parity.
                if (groupStep % 2 == 0) {
                    PermissionGroupInfo group = (PermissionGroupInfo) groupIterator.next();
                    try {
                        Object groupName = PackageItemInfo.class.getField("name").get(group);
                        try {
                            Object[] args = new Object[2];
                            args[1] = 1;
                            args[0] = groupName;
                            members = (List) Class.forName("android.content.pm.PackageManager")
                                    .getMethod("queryPermissionsByGroup", String.class, int.class)
                                    .invoke(packageManager, args);
                        } catch (Throwable failure) {
                            Throwable cause = failure.getCause();
                            if (cause != null) {
                                throw cause;
                            }
                            throw failure;
                        }
                    } catch (Exception failure) {
                        error = failure;
                        // A group whose members cannot be fetched is skipped, and the next group
                        // is tried.
                        continue;
                    }
                } else {
                    PermissionGroupInfo group = (PermissionGroupInfo) groupIterator.next();
                    try {
                        Object groupName = PackageItemInfo.class.getField("name").get(group);
                        try {
                            Object[] args = new Object[2];
                            args[1] = 0;
                            args[0] = groupName;
                            members = (List) Class.forName("android.content.pm.PackageManager")
                                    .getMethod("queryPermissionsByGroup", String.class, int.class)
                                    .invoke(packageManager, args);
                        } catch (Throwable failure) {
                            Throwable cause = failure.getCause();
                            if (cause != null) {
                                throw cause;
                            }
                            throw failure;
                        }
                    } catch (Exception failure) {
                        error = failure;
                        continue;
                    }
                }
                Iterator memberIterator;
                try {
                    memberIterator = members.iterator();
                } catch (Exception failure) {
                    error = failure;
                    continue;
                }
                while (true) {
                    PermissionInfo member;
                    scan: {
                        Iterator ungrouped;
                        try {
                            // Once a group's members run out, the code falls through to the
                            // ungrouped query. That query runs again after every group, and the
                            // HashSet drops the repeated names.
                            if (memberIterator.hasNext()) {
                                member = (PermissionInfo) memberIterator.next();
                                break scan;
                            }
                            List ungroupedList;
                            try {
                                Object[] args = new Object[2];
                                args[1] = 0;
                                // A null group name asks for the permissions that belong to no
                                // group.
                                args[0] = null;
                                ungroupedList = (List) Class.forName("android.content.pm.PackageManager")
                                        .getMethod("queryPermissionsByGroup", String.class, int.class)
                                        .invoke(packageManager, args);
                            } catch (Throwable failure) {
                                Throwable cause = failure.getCause();
                                if (cause != null) {
                                    throw cause;
                                }
                                throw failure;
                            }
                            ungrouped = ungroupedList.iterator();
                        } catch (Exception failure) {
                            error = failure;
                            break;
                        }
                        while (true) {
                            boolean hasNext;
                            try {
                                hasNext = ungrouped.hasNext();
                            } catch (Exception failure) {
                                error = failure;
                                break;
                            }
                            // When the ungrouped list is done, control leaves this group's member
                            // loop and moves to the next group.
                            if (!hasNext) {
                                flowState = (branchState + 109) % 128;
                                break;
                            }
                            int ungroupedState = flowState;
                            int ungroupedMix = ((ungroupedState | 63) << 1) - (ungroupedState ^ 63);
                            branchState = ungroupedMix % 128;
                            int ungroupedParity = ungroupedMix % 2;
                            PermissionInfo permission;
                            try {
                                if (ungroupedParity != 0) {
                                    permission = (PermissionInfo) ungrouped.next();
                                    // On this parity branch, when SDK_INT is below 81 the name is
                                    // added without testing the flag bit.
                                    if (Build.VERSION.SDK_INT < 81) {
                                        grantable.add(PackageItemInfo.class.getField("name").get(permission));
                                        continue;
                                    }
                                } else {
                                    permission = (PermissionInfo) ungrouped.next();
                                }
                                // Permissions without bit 0x40000000 in their flags are left out.
                                if ((permission.flags & 0x40000000) == 0) {
                                    continue;
                                }
                            } catch (Exception failure) {
                                error = failure;
                                break;
                            }
                            flowState = (branchState + 115) % 128;
                            try {
                                grantable.add(PackageItemInfo.class.getField("name").get(permission));
                            } catch (Exception failure) {
                                error = failure;
                                break;
                            }
                        }
                        // Ends this group's member loop after the ungrouped pass.
                        break;
                    }
                    int memberState = flowState;
                    branchState = (memberState + 83) % 128;
                    try {
                        // Group members are filtered by the same flag bit as the ungrouped ones.
                        if ((member.flags & 0x40000000) == 0) {
                            continue;
                        }
                    } catch (Exception failure) {
                        error = failure;
                        break;
                    }
                    memberState += 113;
                    branchState = memberState % 128;
                    int memberParity = memberState % 2;
                    try {
                        // Both parity branches add the member's name. The even branch goes on to
                        // the next member.
                        if (memberParity == 0) {
                            grantable.add(PackageItemInfo.class.getField("name").get(member));
                            continue;
                        }
                        grantable.add(PackageItemInfo.class.getField("name").get(member));
                    } catch (Exception failure) {
                        error = failure;
                        break;
                    }
                    try {
                        try {
                            throw null;
                        } catch (Exception failure) {
                            error = failure;
                            break;
                        }
                    } catch (Throwable failure) {
                        throw failure;
                    }
                }
            }
            // Removes every name the app declares or requests. What is left can only be granted to
            // the app from outside its own manifest.
            grantable.removeAll(ownPermissions);
            byte[] lookup = ENCODED;
            // Three more decoded permission names are removed, so holding any of them never sets
            // bits in the third check.
            grantable.remove(decode((byte) lookup[276], (byte) lookup[97], (short) 251));
            grantable.remove(decode((byte) lookup[39], (byte) lookup[97], (short) (encodedMask & 1012)));
            grantable.remove(decode((byte) lookup[276], (byte) lookup[97], (short) lookup[39]));
            Iterator remaining = grantable.iterator();
            while (remaining.hasNext()) {
                flowState = (branchState + 109) % 128;
                // A return value of 0 is PackageManager.PERMISSION_GRANTED. Names that are not
                // granted are passed over.
                if (context.checkSelfPermission((String) remaining.next()) != 0) {
                    continue;
                }
                int grantedState = branchState;
                int grantedSum = (grantedState & 85) + (grantedState | 85);
                flowState = grantedSum % 128;
                // In the even branch, (flags ^ 26 | flags & 26) is flags | 26, so the test holds
                // unless bits 2, 8 and 16 are all set already. In the odd branch, flags ^ 40
                // always differs from flags.
                if (grantedSum % 2 == 0 ? (flags ^ 26 | flags & 26) != flags : (flags ^ 40) != flags) {
                    // The expression ~(a & b) & (a | b) is a ^ b, so this is flags ^ 40, flipping
                    // bits 8 and 32. For example 0 becomes 40.
                    int toggled = ~(flags & 40) & (flags | 40);
                    int grantedStep = (grantedState ^ 5) + ((grantedState & 5) << 1);
                    flowState = grantedStep % 128;
                    if (grantedStep % 2 == 0) {
                        int unreachable = 89 / 0;
                    }
                    return toggled;
                }
                // Only the first granted permission is tested. If the condition fails, the scan
                // stops and the flags come back unchanged.
                break;
            }
            // Reached when no check fired. The result is still the starting value, 0 or 1.
            return flags;
        } catch (Throwable thrown) {
            // The return type lets this be written as a throw statement, and the original
            // throwable reaches the caller unchanged.
            throw sneakyThrow(thrown);
        }
    }

    // Rebuilds a string from the running sums of the encoded table.
    private static String decode(int trim, byte seed, short position) {
        byte[] table = ENCODED;
        // The first output byte is seed + 58. Each later byte is the previous one plus a table
        // entry minus 2.
        int value = seed + 58;
        // Table entries are read in order starting at index 255 - position. For example, position
        // 128 starts reading at index 127 and position 251 at index 4.
        int step = 255 - position;
        // The output length is 45 - trim. For example, trim 44 yields one byte and trim 40 yields
        // five. The loop below stops once the index reaches 44 - trim.
        byte[] out = new byte[45 - trim];
        int last = 44 - trim;
        int written = -1;
        done: {
            int cursor;
            if (table == null) {
                branchState = (flowState + 105) % 128;
                value = last;
                written = -1;
                cursor = step;
            } else {
                written++;
                // Writes the seed-derived byte first. A one-byte result stops here and reads no
                // table entries.
                out[written] = (byte) value;
                if (written == last) {
                    break done;
                }
                // Loads the first delta. The cursor stays at its index, so the loop's increment
                // moves it to the next entry.
                byte delta = table[step];
                cursor = step;
                step = delta;
            }
            while (true) {
                cursor++;
                // Each byte adds the pending delta minus 2 to the previous value. The byte cast
                // then keeps the low eight bits.
                value = value + step - 2;
                branchState = (flowState + 63) % 128;
                written++;
                out[written] = (byte) value;
                if (written == last) {
                    break;
                }
                // Fetches the delta for the next byte, and the next pass advances the cursor past
                // it.
                step = table[cursor];
            }
        }
        // The hibyte constructor turns each byte into a char with a zero high byte, so bytes map
        // to the range 0 to 255 with no charset applied.
        return new String(out, 0);
    }

    // Rethrows any throwable without declaring it.
    private static <T extends Throwable> RuntimeException sneakyThrow(Throwable thrown) throws T {
        // The cast to T is unchecked and is erased at runtime, so any checked throwable passes
        // through without a throws clause.
        throw (T) thrown;
    }
}
