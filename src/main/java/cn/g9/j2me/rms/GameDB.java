/*
 * Wraps one MIDP RecordStore, opened and created if needed by name in the constructor, with record
 * add, update, delete and listing calls. Errors are printed and swallowed: getters return -1 or
 * null, and only a full store is rethrown, from addData and setRecored. The methods that change or
 * list records are synchronized on the instance, while the plain getters are not.
 */
package cn.g9.j2me.rms;

import javax.microedition.rms.InvalidRecordIDException;
import javax.microedition.rms.RecordEnumeration;
import javax.microedition.rms.RecordStore;
import javax.microedition.rms.RecordStoreException;
import javax.microedition.rms.RecordStoreFullException;
import javax.microedition.rms.RecordStoreNotOpenException;

public class GameDB {

	RecordStore recordStore = null;
	String dbName;

	public GameDB(String dbName) throws RecordStoreException {
		this.dbName = dbName;
		recordStore = RecordStore.openRecordStore(dbName, true);
	}

	public synchronized void close() {
		try {
			recordStore.closeRecordStore();
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	/**
	 * Returns the new record ID, or -1 when anything but a full store goes wrong; null data raises
	 * NullPointerException inside the try, so it also yields -1.
	 */
	public synchronized int addData(byte[] data) throws RecordStoreFullException {
		int r = -1;
		try {
			r = recordStore.addRecord(data, 0, data.length);
		} catch (RecordStoreFullException rsfe) {
			throw rsfe;
		} catch (Exception e) {
			e.printStackTrace();
		}

		return r;
	}

	public int getSize() {
		int ret = -1;
		try {
			ret = recordStore.getSize();
		} catch (RecordStoreNotOpenException ex) {
			ex.printStackTrace();
		}
		return ret;
	}

	public synchronized void setRecored(byte[] data,
									   int recordID) throws RecordStoreFullException {
		try {
			recordStore.setRecord(recordID, data, 0, data.length);
		} catch (RecordStoreFullException rsfe) {
			throw rsfe;
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	/**
	 * A record of zero length is left in place, and an unknown ID only prints a stack trace.
	 */
	public synchronized void deleteRecord(int recordID) {
		try {
			if (recordStore.getRecordSize(recordID) > 0) {
				recordStore.deleteRecord(recordID);
			}
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	/**
	 * The enumeration has no filter or comparator, so the IDs come back in the order the platform
	 * chooses, not sorted.
	 */
	public synchronized int[] enumerate() {
		RecordEnumeration rEnum = null;
		int len = 0;
		try {
			rEnum = recordStore.enumerateRecords(null, null, false);
		} catch (RecordStoreNotOpenException ex) {
			ex.printStackTrace();
		}
		len = rEnum.numRecords();
		int[] rIDs = new int[len];
		for (int i = 0; i < len; i++) {
			try {
				rIDs[i] = rEnum.nextRecordId();
			} catch (InvalidRecordIDException ex) {
				ex.printStackTrace();
			}
		}
		rEnum.destroy();
		return rIDs;
	}

	public byte[] getRecord(int recordID) {
		byte[] b = null;
		try {
			b = recordStore.getRecord(recordID);
		} catch (Exception e) {
			e.printStackTrace();
		}

		return b;
	}

	public int getNumRecords() {
		int ret = -1;
		try {
			ret = recordStore.getNumRecords();
		} catch (Exception e) {
			e.printStackTrace();
		}
		return ret;
	}

	public int getNextRecordID() {
		int ret = -1;
		try {
			ret = recordStore.getNextRecordID();
		} catch (Exception e) {
			e.printStackTrace();
		}
		return ret;
	}
}
