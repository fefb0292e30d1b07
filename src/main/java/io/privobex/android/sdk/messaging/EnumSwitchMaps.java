/*
 * Holds two static lookup tables that turn a Role or UserType constant into a fixed small integer,
 * indexed by the constant's ordinal. Both tables are filled once, when the class is initialised,
 * and are only read after that.
 */
package io.privobex.android.sdk.messaging;

import io.privobex.android.sdk.messaging.user.UserType;

class EnumSwitchMaps {
    /**
     * Sized from Role.values(), so every ordinal has a slot. Slots not assigned below keep the
     * array default 0. For example, if Role had an eighth constant, its slot would read 0 while
     * GLOBAL_MANAGER reads 1.
     */
    static final int[] $SwitchMap$io$privobex$android$sdk$messaging$Role = new int[Role.values().length];
    static final int[] $SwitchMap$io$privobex$android$sdk$messaging$user$UserType;

    static {
        // Each assignment sits in its own try block, so a constant that is missing at run time
        // (NoSuchFieldError) leaves only its own slot at 0 and the remaining entries are still
        // filled.
        try {
            $SwitchMap$io$privobex$android$sdk$messaging$Role[Role.GLOBAL_MANAGER.ordinal()] = 1;
        } catch (NoSuchFieldError ignored) {
        }
        try {
            $SwitchMap$io$privobex$android$sdk$messaging$Role[Role.LOCAL_MANAGER.ordinal()] = 2;
        } catch (NoSuchFieldError ignored) {
        }
        try {
            $SwitchMap$io$privobex$android$sdk$messaging$Role[Role.MASTER.ordinal()] = 3;
        } catch (NoSuchFieldError ignored) {
        }
        try {
            $SwitchMap$io$privobex$android$sdk$messaging$Role[Role.MODERATOR.ordinal()] = 4;
        } catch (NoSuchFieldError ignored) {
        }
        try {
            $SwitchMap$io$privobex$android$sdk$messaging$Role[Role.NORMAL.ordinal()] = 5;
        } catch (NoSuchFieldError ignored) {
        }
        try {
            $SwitchMap$io$privobex$android$sdk$messaging$Role[Role.BLOCKED.ordinal()] = 6;
        } catch (NoSuchFieldError ignored) {
        }
        try {
            $SwitchMap$io$privobex$android$sdk$messaging$Role[Role.UNKNOWN.ordinal()] = 7;
        } catch (NoSuchFieldError ignored) {
        }
        // Created after all Role entries are set, and sized from UserType.values(). SUPERVISOR,
        // BLOCKED and ONLINE_USER become 1, 2 and 3, and any other UserType reads 0.
        $SwitchMap$io$privobex$android$sdk$messaging$user$UserType = new int[UserType.values().length];
        try {
            $SwitchMap$io$privobex$android$sdk$messaging$user$UserType[UserType.SUPERVISOR.ordinal()] = 1;
        } catch (NoSuchFieldError ignored) {
        }
        try {
            $SwitchMap$io$privobex$android$sdk$messaging$user$UserType[UserType.BLOCKED.ordinal()] = 2;
        } catch (NoSuchFieldError ignored) {
        }
        try {
            $SwitchMap$io$privobex$android$sdk$messaging$user$UserType[UserType.ONLINE_USER.ordinal()] = 3;
        } catch (NoSuchFieldError ignored) {
        }
    }
}
