/*
 * Plain JUnit checks of CidrRouteHelper parsing. A bare IPv4 address becomes a /32. A prefix above
 * 32 for IPv4, above 128 for IPv6, or one that is not a number gives null.
 */
package com.norlefen.connect

import org.junit.Assert.assertEquals
import org.junit.Assert.assertNull
import org.junit.Test

class CidrRouteHelperTest {
    @Test
    fun parseOneNormalisesAndRejectsBadPrefixes() {
        assertEquals(CidrRouteHelper.Cidr("1.1.1.1", 32, false), CidrRouteHelper.parseOne("1.1.1.1"))
        assertEquals(128, CidrRouteHelper.parseOne("2001:db8::/128")!!.prefix)
        assertNull(CidrRouteHelper.parseOne("10.0.0.0/33"))
        assertNull(CidrRouteHelper.parseOne("10.0.0.0/x"))
        assertNull(CidrRouteHelper.parseOne("2001:db8::/129"))
    }

    @Test
    fun parseListSplitsSkipsCommentsAndDuplicates() {
        val list = CidrRouteHelper.parseList("10.0.0.0/8;#note\n10.0.0.0/8\t192.168.0.0/16")
        assertEquals("10.0.0.0/8\n192.168.0.0/16", CidrRouteHelper.formatForEditor(list))
        assertEquals(emptyList<CidrRouteHelper.Cidr>(), CidrRouteHelper.parseList("  "))
    }
}
