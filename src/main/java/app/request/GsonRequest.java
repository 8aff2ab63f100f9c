/*
 * A request whose success response Gson decodes into the class given at construction, and whose
 * optional body is a payload serialized to JSON. Its callbacks do nothing, so a subclass overrides
 * onSuccess and onError to use results.
 */
package app.request;

import app.body.JsonRequestBody;
import app.response.JsonResponseParser;
import app.response.ResponseParser;

public class GsonRequest<ResponseClass, ErrorType>  extends Request<ResponseClass, ErrorType>{

    public Class<ResponseClass> responseClass;


    public GsonRequest(String url, Class<ResponseClass> responseClass){
        super(url);
        this.responseClass = responseClass;
    }

    public void setBody(Object payload){
        this.body = new JsonRequestBody(payload);
    }

    @Override
    public ResponseParser createResponseParser() {
        JsonResponseParser parser = new JsonResponseParser(responseClass);
        // Clearing the root keys makes the whole response body the object that Gson decodes.
        parser.rootKeys = null;
        return parser;
    }

    @Override
    public ResponseParser<ErrorType> createErrorParser() {
        return new JsonResponseParser(null);
    }

    @Override
    public void onStart() {}

    @Override
    public void onError(ErrorType error) {}


    @Override
    public void onFinish() {}

    @Override
    public void onSuccess(ResponseClass response) {}


}
