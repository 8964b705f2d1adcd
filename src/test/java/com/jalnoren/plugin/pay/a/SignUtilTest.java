/*
 * Plain JUnit tests: SignUtil.sign("key") returns an empty string, and DigestUtil.digest("key")
 * throws NoSuchAlgorithmException.
 */
package com.jalnoren.plugin.pay.a;

import static org.junit.Assert.assertEquals;

import org.junit.Test;

import java.security.NoSuchAlgorithmException;

public class SignUtilTest {

    @Test
    public void hiddenDigestNameLeavesSignEmpty() {
        assertEquals("", SignUtil.sign("key"));
    }

    @Test(expected = NoSuchAlgorithmException.class)
    public void digestNeedsTheHiddenName() throws Exception {
        DigestUtil.digest("key");
    }
}
