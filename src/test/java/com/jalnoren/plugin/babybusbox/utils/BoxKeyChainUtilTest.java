package com.jalnoren.plugin.babybusbox.utils;

import static org.junit.Assert.assertEquals;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class BoxKeyChainUtilTest {

    @Test
    public void boxListsAreKeptInKeyChainFiles() {
        BoxKeyChainUtil util = BoxKeyChainUtil.get();
        util.init();
        assertEquals("", util.getKeyChain("a"));
        util.setKeyChain("a", "1");
        util.setKeyChain("b", "2");
        assertEquals("1", util.getKeyChain("a"));
        assertEquals("2", util.getKeyChain("b"));

        util.setKeyChain4IList("icon", "path");
        util.initIconList();
        assertEquals("path", util.getKeyChain4IList("icon"));
    }
}
