package dormerix.system;

/** Receives the outcome of an HttpRequest. */
public interface HttpRequestResultListener 
{
    public void OnHttpResultAvailable(HttpResponse response);

    public void OnHttpError(String error);
}
