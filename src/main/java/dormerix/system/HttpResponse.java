/*
 * Carries a response's content type plus the body text and session cookie that HttpManager fills
 * in.
 */
package dormerix.system;

public class HttpResponse 
{
    public String textData;
    public String contentType;
    public String sessionID;
    public int statusCode;
    
    public HttpResponse(String _contentType)
    {
        this.contentType = _contentType;
    }
}
