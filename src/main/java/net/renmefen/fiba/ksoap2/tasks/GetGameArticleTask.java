/*
 * Fetches the report article for one game and builds an ArticleModel with its picture.
 * createRequest stores the endpoint description in the static WS_DATA and returns the request,
 * which the caller passes to the task. performTaskInBackground then reads the same WS_DATA for the
 * URL, SOAPAction and result element name, so createRequest must run first, and the most recent
 * call decides the endpoint. Article fields come from CommonTasksMethods.getArticle and picture
 * versions from CommonTasksMethods.getPictureVersions; the image id, extension and date are read
 * here.
 */
package net.renmefen.fiba.ksoap2.tasks;

import net.renmefen.fiba.ksoap2.wsclient.AbstractProgressableAsyncTask;
import net.renmefen.fiba.models.ArticleModel;
import net.renmefen.fiba.models.PictureModel;
import net.renmefen.fiba.models.WSDataModel;

import org.ksoap2.SoapEnvelope;
import org.ksoap2.SoapFault;
import org.ksoap2.serialization.PropertyInfo;
import org.ksoap2.serialization.SoapObject;
import org.ksoap2.serialization.SoapSerializationEnvelope;
import org.ksoap2.transport.HttpTransportSE;

public class GetGameArticleTask
        extends
        AbstractProgressableAsyncTask<SoapObject, ArticleModel> {

    // Web service info, set in createRequest(...)
    private static WSDataModel WS_DATA;

    private static PropertyInfo getProperty(String propertyName,
                                            String propertyValue) {
        PropertyInfo prop = new PropertyInfo();
        prop.setNamespace(WS_DATA.getNamespace());
        prop.setName(propertyName);
        prop.setValue(propertyValue);

        return prop;
    }

    /*
     * @return object contains body parameters to invoke service
     */
    public static SoapObject createRequest(String gameID, WSDataModel wsInitData) {
        // Assigned before anything else, because getProperty and the SoapObject constructor both
        // read WS_DATA.
        WS_DATA = wsInitData;
        SoapObject request = new SoapObject(WS_DATA.getNamespace(), WS_DATA.getMethodName());
        request.addProperty(getProperty("gameID", gameID));
        // The type parameter is the fixed text report; only gameID varies between requests.
        request.addProperty(getProperty("type", "report"));

        return request;
    }

    /**
     * Executes a background SOAP request
     */
    @Override
    protected ArticleModel performTaskInBackground(SoapObject parameter) throws Exception {
        // This fresh ArticleModel is returned only when bodyIn is neither a SoapObject nor a
        // SoapFault; a parsed reply replaces it.
        ArticleModel result = new ArticleModel();
        SoapSerializationEnvelope soapEnvelope = new SoapSerializationEnvelope(SoapEnvelope.VER11);
        soapEnvelope.setOutputSoapObject(parameter);

        HttpTransportSE httpTransport = new HttpTransportSE(WS_DATA.getWsdlUrl());
        httpTransport.debug = true;// check response in httpTransport.responseDump;
        httpTransport.call(WS_DATA.getNamespace() + WS_DATA.getMethodName(), soapEnvelope);

        if (soapEnvelope.bodyIn instanceof SoapObject) {
            SoapObject response = (SoapObject) soapEnvelope.bodyIn;
            result = parseSOAPResponse(response);
        } else if (soapEnvelope.bodyIn instanceof SoapFault) {
            //server didn't send SoapObject no result, throw Exception
            SoapFault fault = (SoapFault) soapEnvelope.bodyIn;
            throw new Exception(fault.getMessage());
        }
        return result;
    }

    private ArticleModel parseSOAPResponse(SoapObject sop) {
        // When the result element is null, article stays null and performTaskInBackground returns
        // null to the caller.
        ArticleModel article = null;
        SoapObject gameArticleResult = (SoapObject) sop.getProperty(WS_DATA.getResult());
        if (gameArticleResult != null) {
            SoapObject articles = (SoapObject) gameArticleResult
                    .getProperty("articles");
            // only the first article is used
            SoapObject articleItem = (SoapObject) articles.getProperty(0);
            article = CommonTasksMethods.getArticle(articleItem);

            // The image belongs to the first article element in the reply, so it is parsed here
            // and attached to the model with setImage.
            SoapObject image = (SoapObject) articleItem.getProperty("image");

            PictureModel articleImage = new PictureModel();
            articleImage.setId(image.getPrimitivePropertySafelyAsString("id"));
            articleImage.setExtension(image
                    .getPrimitivePropertySafelyAsString("extension"));
            articleImage
                    .setDate(image.getPrimitivePropertySafelyAsString("date"));

            SoapObject versions = (SoapObject) image.getProperty("versions");
            articleImage.setPictureVersion(CommonTasksMethods.getPictureVersions(versions));
            article.setImage(articleImage);
        }
        return article;
    }
}
