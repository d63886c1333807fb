/*
 * Sends form-encoded POST requests and hands text results to a listener. makePostRequest encodes
 * the parameter and value lists with toEncoded, then posts them with the session cookie. It checks
 * for HTTP 200 and a text/plain type, reads the body with readString and takes the new session
 * cookie from the Set-Cookie header. Every failure it catches is reported through
 * listener.OnHttpError, and each path that returns normally returns null.
 */
package dormerix.system;

import dormerix.core.Utils;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.util.Vector;

import javax.microedition.io.Connector;
import javax.microedition.io.HttpConnection;

public class HttpManager
{
    public static String urlEncoder(String string)
    {
    if (string == null) 
    {
      throw new NullPointerException();
    }
    
    StringBuffer sb = new StringBuffer( string.length() * 3 );

    for (int i = 0; i < string.length(); i++) 
    {
      char c = string.charAt(i);

      if ( c == '&' ) 
      {
        sb.append("%26");
      } 
      else if ( c == ' ' ) 
      {
        sb.append('+');
      } 
      else if ( (c >= ',' && c <= ';') || (c >= 'A' && c <= 'Z') || (c >= 'a' && c <= 'z') || c == '_' || c == '?' ) 
      {
        sb.append(c);
      } 
      else 
      {
        sb.append('%');
        
        // Hex digits come out lowercase, and codes below 16 get a leading zero: '=' gives %3d and
        // a tab gives %09.
        if(c > 15)
        {
            sb.append(Integer.toHexString(c));
        }
        else
        {
            sb.append("0" + Integer.toHexString(c));
        }
      }
    }
    return sb.toString();
    }

    public static String toEncoded(Vector parameters, Vector values) 
    {
 	String encodedParameters = "";	
	for ( int i=0; i< parameters.size(); i++){
            if(i>0)
                encodedParameters += "&";
            // Names are appended raw and only values are escaped, with Utils.urlEncoder; values
            // must hold at least as many elements as parameters, or elementAt throws.
            encodedParameters += (String)parameters.elementAt(i);
            encodedParameters += "=";
            encodedParameters += Utils.urlEncoder( (String)values.elementAt(i) );
        }
	
	return encodedParameters;
    }

    public static String makePostRequest(String sessionID, Vector parameters, Vector values, String url, String method, HttpRequestResultListener listener) throws IOException
    {
        HttpConnection c         = null;
        InputStream    is        = null;
        OutputStream   os        = null;
               
        try 
        {
            // method is appended directly to url, so any separator between them must already be
            // part of one of the two strings.
            c = (HttpConnection) Connector.open( url + method );

            String encodedData = toEncoded(parameters, values);
            
            // Set the request method and headers        
            c.setRequestMethod( HttpConnection.POST );
            c.setRequestProperty( "Content-Type", "application/x-www-form-urlencoded" );
            c.setRequestProperty( "Content-Length", "" + encodedData.length() );      
            c.setRequestProperty( "User-Agent","Profile/MIDP-2.0 Configuration/CLDC-1.1" );
            c.setRequestProperty( "Cookie", sessionID );
            
            //Getting the output stream may flush the headers
            os = c.openOutputStream();
            os.write( encodedData.getBytes() );

            int rc = c.getResponseCode();
            if (rc != HttpConnection.HTTP_OK) 
            {
                // This and the content-type error below are caught by the IOException handler, so
                // the listener gets OnHttpError with the text IOException.
                throw new IOException( "HTTP response code: " + rc );
            }
            
            is = c.openInputStream();
                        
            // Get the ContentType & sessionID
            HttpResponse response = new HttpResponse(c.getType());
            
            // We only handle text/plain type
            if (response.contentType.startsWith("text/plain"))
            {
                response.textData = readString(c, is);
                response.sessionID = "";
                String s = "";
                
                // Header keys are scanned until the first null key or 100 entries; if several
                // Set-Cookie headers arrive, the last one wins.
                for(int i = 0; i < 100; i++)
                {
                    s = c.getHeaderFieldKey(i);
                    if(s != null)
                    {
                        if(s.equalsIgnoreCase("Set-Cookie"))
                        {
                            // the cookie sent back is its name=value, without the attributes after ';'
                            s = c.getHeaderField(i) + ";";
                            // The appended ';' guarantees indexOf finds a separator: "sid=42;
                            // Path=/" becomes "sid=42", and a bare "sid=42" also stays "sid=42".
                            response.sessionID = s.substring(0, s.indexOf(';'));
                        }
                    }
                    else
                    {
                        break;
                    }
                }
                
                listener.OnHttpResultAvailable(response);     
                return null;
            }
            else 
            {
                throw new IOException("Not supported content-type: " + response.contentType);
            }
        } 
        catch (ClassCastException e) 
        {
            // A connection that is not HTTP notifies the listener and then still throws
            // IllegalArgumentException to the caller.
            listener.OnHttpError("Class Cast Exception");
            throw new IllegalArgumentException("Not an HTTP URL");
        } 
        catch (IOException e) 
        {
            e.printStackTrace();
            listener.OnHttpError("IOException");
            return null;
        }
        catch (NullPointerException e)
        {
            e.printStackTrace();
            listener.OnHttpError(e.toString());
            return null;
        } 
        catch (Exception e)
        {
            e.printStackTrace();
            listener.OnHttpError(e.toString());
            return null;
        }
        finally 
        {   
            // Closing runs on every path, and an IOException from close escapes the method even
            // after the listener was told of success.
            if (is != null)
                is.close();
            if (os != null)
                os.close();
            if (c != null)
                c.close();
        }
    }

    private static String readString(HttpConnection c, InputStream is) throws IOException 
    {
        // A positive Content-Length is read in a loop until that many bytes arrive or the stream
        // ends: with length 10, a read of 6 and then a read of 4 fill the array.
        int len = (int) c.getLength();
        if (len > 0) 
        {
            int actual = 0;
            int bytesread = 0;
            byte[] data = new byte[len];
            while ((bytesread != len) && (actual != -1)) 
            {
                actual = is.read(data, bytesread, len - bytesread);
                if (actual != -1)
                    bytesread += actual;
            }
            return new String(data, 0, bytesread);
        }
        
        // no length given (e.g. chunked): read to the end of the stream
        ByteArrayOutputStream bytes = new ByteArrayOutputStream();
        int b;
        while ((b = is.read()) != -1)
            bytes.write(b);
        return new String(bytes.toByteArray());
    }
}
