/*
 * Collects a POST request's fields and runs it off the calling thread. execute stores the listener
 * and starts a thread whose run passes everything to HttpManager.makePostRequest, so listener
 * callbacks arrive on that thread.
 */
package dormerix.system;

import java.util.Vector;

public class HttpRequest implements Runnable 
{
    public String sessionID;
    public Vector parameters; 
    public Vector values;
    
    public String url;
    public String method;
    
    private HttpRequestResultListener listener;

    public HttpRequest(String _sessionID, String _url, String _method) 
    {
        this.sessionID = _sessionID;
        this.parameters = new Vector();
        this.values = new Vector();
        this.url = _url;
        this.method = _method;
    }

    public void addParam(String param, String value) 
    {
        // Names and values go into parallel vectors, so index i of each forms one pair.
        parameters.addElement(param);
        values.addElement(value);
    }

    public void execute(HttpRequestResultListener _listener) 
    {
        this.listener = _listener;
        Thread t = new Thread(this);
        t.start();
    }

    public void run() 
    {
        try 
        {
            HttpManager.makePostRequest(this.sessionID, this.parameters, this.values, this.url, this.method, this.listener);
        }
        catch (Exception e) 
        {
            // Exceptions that escape makePostRequest, such as a failed close, are only printed.
            e.printStackTrace();
        }
    }
}
