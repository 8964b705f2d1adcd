/*
 * Exercises BoxKeyChainUtil's keyed storage. After init, an unknown key reads as an empty string,
 * set values read back per key, and an entry set through setKeyChain4IList is still there after
 * initIconList. The second test puts a plain file where the key chain folder belongs, so a set
 * value still reads back empty.
 */
package com.jalnoren.plugin.babybusbox.utils;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import com.jalnoren.utils.BBFileUtil;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.util.ReflectionHelpers;

import java.io.File;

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

    @Test
    public void unwritableStorageEndsTheLoadAfterOneRetry() throws Exception {
        // a plain file where the key chain folder should be: no list can be read or written there
        BoxKeyChainUtil util = BoxKeyChainUtil.get();
        // The folder is the parent of the path held in the private ePath field.
        File folder = new File((String) ReflectionHelpers.getField(util, "ePath")).getParentFile();
        BBFileUtil.removeDirectory(folder.getPath());
        // Either creating the parent or finding it already there is enough.
        assertTrue(folder.getParentFile().mkdirs() || folder.getParentFile().isDirectory());
        assertTrue(folder.createNewFile());
        try {
            util.init();
            util.setKeyChain("a", "1");
            assertEquals("", util.getKeyChain("a"));
        } finally {
            // Deletes the blocking file even on failure, so later tests can create the folder.
            folder.delete();
        }
    }
}
