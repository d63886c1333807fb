/*
 * Persists one block of data as record 1 of a named MIDP record store. Opening to read loads that
 * record into a DataInputStream. Opening to write buffers everything written to getOutStream in
 * memory, and only close copies the buffer into the store, replacing record 1 or adding it when
 * the store is empty. A writer must therefore call close for anything to be saved.
 */
package dormerix.system;

import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.DataInputStream;
import java.io.DataOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;

import javax.microedition.rms.RecordStore;
import javax.microedition.rms.RecordStoreException;

public class BGStore
{
    RecordStore recordStore = null;
    
    private DataInputStream in;
    private DataOutputStream out;
    private OutputStream _out;
    private String storeName;
    
    public DataOutputStream getOutStream()
    {
        return out;
    }

    public DataInputStream getInStream()
    {
        return in;
    }

    private BGStore(InputStream streamIn, OutputStream streamOut, String name) 
    {
        storeName = name;
        if(streamOut != null)
        {
            _out = streamOut;
            out = new DataOutputStream(streamOut); 
        }
        else
        {
            try
            {
                // Opening with create set to false throws when the store does not exist; the
                // exception is swallowed, so in stays null and getInStream returns null.
                recordStore = RecordStore.openRecordStore(storeName, false);
                recordStore.enumerateRecords(null, null, true);
                ByteArrayInputStream bais = new ByteArrayInputStream(recordStore.getRecord(1));
                in = new DataInputStream(bais);
            }
            catch(Exception e)
            {
            }
        }
    }

    public void close() 
    {
        try 
        {
            if (in != null) 
            {
               in.close();
               in = null;
            }

            try
            {
                // The read-side store is closed before the write path reopens the store by name
                // with create set to true.
                if(recordStore != null)
                {
                    recordStore.closeRecordStore();
                    recordStore = null;
                }
            }
            catch(Exception e)
            {
            }

            if (out != null) 
            {
                try
                {
                    // The cast holds because only openStoreToWrite passes an output stream, and it
                    // always passes a ByteArrayOutputStream.
                    byte b[] = ((ByteArrayOutputStream) _out).toByteArray();
                    RecordStore recordStore;

                    recordStore = RecordStore.openRecordStore(storeName, true);
                    // Record ids in a new store start at 1, so a store written once keeps its data
                    // in record 1.
                    if (recordStore.getNumRecords() != 0) 
                    {
                        recordStore.setRecord(1, b, 0, b.length);
                    } 
                    else 
                    {
                        recordStore.addRecord(b, 0, b.length);
                    }
                    recordStore.closeRecordStore();
                }
                catch (RecordStoreException rse) 
                {
                }
                out.close();
                out = null;
            }
        } 
        catch (IOException e) 
        {
        }
    }

    public static boolean checkStoreExists(String storeName) 
    {
        // Asks InternalStorage by file name rather than querying the record store.
        return InternalStorage.CheckFile(storeName);
    }

    public static void delete(String storeName) 
    {
        InternalStorage.DeleteFile(storeName);
    }

    public static BGStore openStoreToRead(String storeName) 
    {
        return new BGStore(null, null, storeName); 
    }

    public static BGStore openStoreToWrite(String storeName) 
    {
        OutputStream stream = new ByteArrayOutputStream();
        
        if(stream != null)
        {
            return new BGStore(null, stream, storeName);   
        }
        
        return null;
    }
}
