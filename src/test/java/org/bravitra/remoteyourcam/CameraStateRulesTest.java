/*
 * Robolectric tests of the app's camera state. They cover MessageVisitor storing parsed packets
 * and telling its SettingsListener, ServerAddressStore persisting an ordered list of addresses,
 * and IconResources' rules for AE modes and labels. The recorder listener appends one string per
 * callback to told, so each test compares the exact order of notifications.
 */
package org.bravitra.remoteyourcam;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import java.io.ByteArrayInputStream;
import java.io.DataInputStream;
import java.io.IOException;
import java.nio.ByteBuffer;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import org.bravitra.remoteyourcam.camera.IconResources;
import org.bravitra.remoteyourcam.camera.MessageVisitor;
import org.bravitra.remoteyourcam.core.ServerAddressStore;
import org.bravitra.remoteyourcam.core.SettingsListener;
import org.bravitra.remoteyourcam.network.packet.Packet;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class CameraStateRulesTest {

    private final List told = new ArrayList();
    private final SettingsListener recorder = new SettingsListener() {
        public void onValueChanged(int id) { told.add("value " + id); }
        public void onOptionsChanged(int id) { told.add("options " + id); }
        public void onImageChanged() { told.add("image"); }
    };

    /**
     * Writes the ints big-endian with no length or type in front, because Packet.readPacket is
     * given the type separately and reads only the payload. Type 0x03 takes a key and a value;
     * 0x05 takes a key, a count and that many options.
     */
    private static Packet packet(int type, int... payload) throws IOException {
        ByteBuffer buffer = ByteBuffer.allocate(payload.length * 4);
        for (int value : payload) {
            buffer.putInt(value);
        }
        return Packet.readPacket(new DataInputStream(new ByteArrayInputStream(buffer.array())), type);
    }

    @Test
    public void messageVisitorStoresPacketsAndTellsOnlyItsListener() throws IOException {
        MessageVisitor visitor = new MessageVisitor();
        visitor.setListener(recorder);
        packet(0x03, 1030, 0x58).accept(visitor);
        packet(0x05, 1026, 2, 0x48, 0x50).accept(visitor);
        // keys without a setter are neither stored nor told
        packet(0x03, 1027, 5).accept(visitor);
        packet(0x05, 1028, 1, 3).accept(visitor);
        // Only the Tv value and the ISO options were accepted, so exactly these two callbacks were
        // made, in arrival order.
        assertEquals(Arrays.asList("value 1030", "options 1026"), told);
        assertEquals(0x58, visitor.getTv());
        assertArrayEquals(new int[] { 0x48, 0x50 }, visitor.getIsoOptions());

        told.clear();
        // With no listener the value is still stored (battery reads 70), but nothing is told. The
        // fire methods can be called directly to notify once a listener is set again.
        visitor.setListener(null);
        packet(0x03, 8, 70).accept(visitor);
        visitor.fireOptionsChanged(1026);
        assertTrue(told.isEmpty());
        assertEquals(70, visitor.getBatteryLevel());
        visitor.setListener(recorder);
        visitor.fireValueChanged(8);
        assertEquals(Arrays.asList("value 8"), told);
    }

    @Test
    public void serverAddressStoreKeepsOrderAndDropsRemovedOnes() {
        ServerAddressStore store = new ServerAddressStore(RuntimeEnvironment.getApplication());
        assertTrue(store.load().isEmpty());
        store.save(Arrays.asList("c", "a", "b"));
        assertEquals(Arrays.asList("c", "a", "b"), store.load());
        store.save(Arrays.asList("b"));
        // A new store reads what the earlier save wrote. Saving [b] replaced the whole list rather
        // than merging it.
        assertEquals(Arrays.asList("b"), new ServerAddressStore(RuntimeEnvironment.getApplication()).load());
    }

    @Test
    public void aeModeDecidesWhatCanBeEditedAndUnknownCodesShowAsNumbers() {
        assertTrue(IconResources.isTvEditable(1));
        assertTrue(IconResources.isTvEditable(3));
        assertFalse(IconResources.isTvEditable(2));
        assertTrue(IconResources.isIsoEditable(0));
        assertTrue(IconResources.isIsoEditable(6));
        assertFalse(IconResources.isIsoEditable(9));
        assertFalse(IconResources.isIsoEditable(19));
        // A code without a label falls back to its decimal number, as 153 does.
        assertArrayEquals(new String[] { "30\"", "1/4000", "153" }, IconResources.getTvLabels(new int[] { 0x10, 0x98, 153 }));
        assertEquals("Creative Auto", IconResources.getAeModeLabel(19));
    }
}
