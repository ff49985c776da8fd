package pack;

import javax.microedition.rms.RecordStore;
import javax.microedition.rms.RecordStoreException;

/* Keeps the best score as text in record 1 of a MIDP record store */
public final class ScoreStore {
	private RecordStore store;

	public ScoreStore() {
		try {
			store = RecordStore.openRecordStore("CrackerChaseScore", true);
		} catch (RecordStoreException rse) {
		}
	}

	//Record 1 as a number; 0 while the store holds no record
	public final int readScore() {
		try {
			if (store.getNumRecords() == 0)
				return 0;
			return Integer.parseInt(new String(store.getRecord(1)));
		} catch (RecordStoreException rse) {
			return 0;
		}
	}

	//Appends a record; the first one added is record 1
	public final void addRecord(String score) {
		try {
			store.addRecord(score.getBytes(), 0, score.length());
		} catch (RecordStoreException rse) {
		}
	}

	//Writes record 1
	public final void saveScore(String score) {
		try {
			store.setRecord(1, score.getBytes(), 0, score.length());
		} catch (RecordStoreException rse) {
		}
	}
}
