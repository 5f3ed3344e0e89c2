/*
 * Calls the enums' lookups by server value, a sex-code formatter and a follow-state check from
 * Java. It pins what each returns for known, unknown, null and differently cased input. Some calls
 * go straight through the enum and others through Companion.
 */
package com.norronor.app.model.enums;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import org.junit.Test;

/** The enums' lookup by the server's value, as the screens call it, and what an unknown value gives. */
public class EnumLookupTest {
    @Test
    public void exactMatchEnumsGiveNullForAnUnknownOrDifferentlyCasedValue() {
        // An exact match finds News for "news", while "Activity" gives null.
        assertEquals(JPushTypeEnum.News, JPushTypeEnum.of("news"));
        assertNull(JPushTypeEnum.Companion.of("Activity"));
        assertNull(MessageReadStateEnum.of("2"));
        // A null server value gives null rather than throwing.
        assertNull(MessageNotifyEnum.of(null));
        assertEquals(MessageNotifyEnum.MessageOfficeAction, MessageNotifyEnum.of("official_activity"));
        assertNull(ActionStateEnum.Companion.of("ended"));
        // Looking up the state read from InProgress itself gives InProgress back.
        assertEquals(ActionStateEnum.InProgress, ActionStateEnum.Companion.of(ActionStateEnum.InProgress.getState()));
    }

    @Test
    public void commandStatesIgnoreTheCaseOfTheServersValue() {
        // Unlike the exact matchers, the command state accepts the upper-case "FAILED"; null still
        // gives null.
        assertEquals(ExecuteCommandStateEnum.Failed, ExecuteCommandStateEnum.Companion.of("FAILED"));
        assertNull(ExecuteCommandStateEnum.Companion.of(null));
        assertEquals(EquipmentTypeEnum.SLEEP, EquipmentTypeEnum.Companion.of("SLEEP"));
    }

    @Test
    public void serveParamFallsBackToTheNullConstant() {
        assertEquals(ServeParamEnum.WaterTp, ServeParamEnum.Companion.of("water_tp"));
        // An unknown parameter such as "speed" maps to the Null constant, not to a null reference.
        assertEquals(ServeParamEnum.Null, ServeParamEnum.Companion.of("speed"));
    }

    @Test
    public void wechatSexCodesMapToTheAppsSexStates() {
        assertEquals(SexTypeEnum.Man.state, SexTypeEnum.wechatFormat(1));
        assertEquals(SexTypeEnum.Woman.state, SexTypeEnum.Companion.wechatFormat(2));
        // Code 0 gives an empty string rather than either state.
        assertEquals("", SexTypeEnum.wechatFormat(0));
    }

    @Test
    public void followStateCountsOnlyAPositiveCodeAsFollowed() {
        assertTrue(FollowStateEnum.Companion.isFollowedByState(1));
        assertFalse(FollowStateEnum.Companion.isFollowedByState(0));
        // Zero and null both count as not followed.
        assertFalse(FollowStateEnum.Companion.isFollowedByState(null));
    }
}
