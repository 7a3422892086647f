/*
 * Callbacks for the outcome of an API request, each tagged with its request code so one listener
 * can serve many requests.
 */
package mycc.cic.jbcconnect.AuthWebApi;

public interface IParserListener<T> {
    void noInternetConnection(int requestCode);

    void successResponse(int requestCode, T result);

    void errorResponse(int requestCode, String message);

    void unSuccessResponse(int i, T model);
}
