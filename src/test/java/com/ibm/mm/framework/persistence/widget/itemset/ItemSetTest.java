/*
 * Checks that ItemSet keeps a value per name and locale, with "" as the default locale, and logs
 * each change under MOD_ADDED, MOD_MODIFIED or MOD_REMOVED by name and locale. It also checks
 * read-only flags and that clearDirty empties the log without touching values.
 */
package com.ibm.mm.framework.persistence.widget.itemset;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import java.util.Arrays;
import java.util.Collections;

import org.junit.Test;

public class ItemSetTest {

    @Test
    public void logsAddedModifiedAndRemovedPerNameAndLocale() {
        ItemSet set = new ItemSet("prefs");
        set.setItemValue("color", "blue");
        set.setItemValue("color", "blau", "de");
        set.setItemValue("color", "red");
        set.removeItemValue("color", "de");
        // Removing a name that was never set logs nothing, as the containsKey check below shows.
        set.removeItemValue("unknown", "de");

        assertEquals("red", set.getItemValue("color"));
        assertNull(set.getItemValue("color", "de"));
        // The default locale is logged as "". The first set of each locale counts as an add, and
        // the later "red" counts as a modify of "".
        assertEquals(Arrays.asList("", "de"), set.getChanges().get(ItemSet.MOD_ADDED).get("color"));
        assertEquals(Collections.singletonList(""), set.getChanges().get(ItemSet.MOD_MODIFIED).get("color"));
        assertEquals(Collections.singletonList("de"), set.getChanges().get(ItemSet.MOD_REMOVED).get("color"));
        assertFalse(set.getChanges().get(ItemSet.MOD_REMOVED).containsKey("unknown"));
        // The removed "de" leaves only "", while a name never set gives null rather than an empty
        // list.
        assertEquals(Collections.singletonList(""), set.getLocales("color"));
        assertNull(set.getLocales("unknown"));
    }

    @Test
    public void readOnlyFlagMayComeBeforeAnyValue() {
        ItemSet set = new ItemSet("prefs");
        // Marking a name read-only before any value registers the name, but it has no value and
        // does not make the set dirty.
        set.setReadOnly("size", true);

        assertTrue(set.isReadOnly("size"));
        assertFalse(set.isReadOnly("other"));
        assertNull(set.getItemValue("size"));
        assertEquals(Collections.singletonList("size"), set.getNames());
        assertFalse(set.isDirty());
    }

    @Test
    public void clearDirtyEmptiesTheLog() {
        ItemSet set = new ItemSet("prefs");
        set.setItemValue("color", "blue");
        assertTrue(set.isDirty());

        set.clearDirty();

        assertFalse(set.isDirty());
        assertEquals("blue", set.getItemValue("color"));
        // The default locale can be named explicitly as "", and removing it logs a change again.
        set.removeItemValue("color", "");
        assertTrue(set.isDirty());
    }
}
