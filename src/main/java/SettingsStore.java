/*
 * Keeps a growable array of ints in record 1 as a count followed by that many ints, written with
 * DataOutputStream. Each getInt reads the whole array and each setInt reads it, changes one slot
 * and rewrites all of it. Any failure while loading gives an empty array, so reads then return
 * Integer.MIN_VALUE, and a later setInt writes an array that holds only the new slot and unset
 * slots below it.
 */
import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.DataInputStream;
import java.io.DataOutputStream;

import javax.microedition.rms.RecordStore;

/**
 * Int slots kept in the one record of the RMS record store of the given name. The store is opened
 * for each call only.
 */
public class SettingsStore {
    private final String name;

    public SettingsStore(String name) {
        this.name = name;
    }

    /**
     * Integer.MIN_VALUE when the slot was never set.
     */
    public int getInt(int slot) {
        // A negative slot passes the length check and fails on the array access, so slots must be
        // zero or more.
        int[] values = load();
        return slot < values.length ? values[slot] : Integer.MIN_VALUE;
    }

    public void setInt(int slot, int value) {
        int[] values = load();
        // Writing past the end grows the array to slot + 1 and fills the gap with
        // Integer.MIN_VALUE so those slots still read as unset: with two stored values, setInt(4,
        // 7) saves [a, b, MIN, MIN, 7].
        if (slot >= values.length) {
            int[] grown = new int[slot + 1];
            for (int i = 0; i < grown.length; i++) {
                grown[i] = i < values.length ? values[i] : Integer.MIN_VALUE;
            }
            values = grown;
        }
        values[slot] = value;
        save(values);
    }

    public void clear() {
        try {
            // Deleting the whole store drops every slot; the next load creates it again, empty.
            RecordStore.deleteRecordStore(name);
        } catch (Exception e) {
            // Nothing was stored yet.
        }
    }

    private int[] load() {
        RecordStore store = null;
        try {
            // Passing true creates the store on first use, so an empty store just means nothing
            // has been saved yet.
            store = RecordStore.openRecordStore(name, true);
            if (0 == store.getNumRecords()) {
                return new int[0];
            }
            // Record IDs start at 1 and save only ever adds one record, so record 1 holds the
            // whole array.
            DataInputStream in = new DataInputStream(new ByteArrayInputStream(store.getRecord(1)));
            int[] values = new int[in.readInt()];
            for (int i = 0; i < values.length; i++) {
                values[i] = in.readInt();
            }
            return values;
        } catch (Exception e) {
            e.printStackTrace();
            return new int[0];
        } finally {
            // Closing in finally covers every path, including the early return for an empty store
            // and the failure path.
            close(store);
        }
    }

    private void save(int[] values) {
        RecordStore store = null;
        try {
            ByteArrayOutputStream bytes = new ByteArrayOutputStream();
            DataOutputStream out = new DataOutputStream(bytes);
            out.writeInt(values.length);
            for (int i = 0; i < values.length; i++) {
                out.writeInt(values[i]);
            }
            byte[] data = bytes.toByteArray();
            store = RecordStore.openRecordStore(name, true);
            // The first save adds the record, which becomes ID 1; every later save overwrites that
            // record in place.
            if (0 == store.getNumRecords()) {
                store.addRecord(data, 0, data.length);
            } else {
                store.setRecord(1, data, 0, data.length);
            }
        } catch (Exception e) {
            e.printStackTrace();
        } finally {
            close(store);
        }
    }

    private static void close(RecordStore store) {
        if (null != store) {
            try {
                store.closeRecordStore();
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    }
}
