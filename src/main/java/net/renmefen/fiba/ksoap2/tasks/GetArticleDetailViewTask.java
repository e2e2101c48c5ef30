/*
 * Fetches one article by its ID over SOAP and turns the reply into an ArticleModel with its
 * picture attached. createRequest must run first. It stores the service settings in the static
 * WS_DATA and builds the request that is then passed to the task as its parameter.
 * performTaskInBackground reads the same WS_DATA for the endpoint and action, sends the request,
 * and hands the reply body to parseSOAPResponse. A SOAP fault is turned into an Exception.
 */
package net.renmefen.fiba.ksoap2.tasks;

import net.renmefen.fiba.ksoap2.wsclient.AbstractProgressableAsyncTask;
import net.renmefen.fiba.models.ArticleModel;
import net.renmefen.fiba.models.PictureModel;
import net.renmefen.fiba.models.WSDataModel;

import org.ksoap2.SoapFault;
import org.ksoap2.serialization.PropertyInfo;
import org.ksoap2.serialization.SoapObject;
import org.ksoap2.serialization.SoapSerializationEnvelope;
import org.ksoap2.transport.HttpTransportSE;

public class GetArticleDetailViewTask extends
		AbstractProgressableAsyncTask<SoapObject, ArticleModel> {

	/**
	 * Static, so it is shared by every instance and replaced by each createRequest call; a later
	 * call also changes the endpoint and result name of any task that has not run yet.
	 */
	private static WSDataModel WS_DATA;

	/**
	 * Reads the namespace from WS_DATA, so it only works after createRequest has assigned it,
	 * which createRequest does before its first call here.
	 */
	private static PropertyInfo getProperty(String name, String value) {
		PropertyInfo property = new PropertyInfo();
		property.setNamespace(WS_DATA.getNamespace());
		property.setName(name);
		property.setValue(value);
		return property;
	}

	public static SoapObject createRequest(String articleID,
			WSDataModel wsInitData) {
		WS_DATA = wsInitData;
		SoapObject request = new SoapObject(WS_DATA.getNamespace(),
				WS_DATA.getMethodName());
		request.addProperty(getProperty("articleID", articleID));
		// These two values are fixed and sent with every request, whatever the article ID.
		request.addProperty(getProperty("sizeBig", "big"));
		request.addProperty(getProperty("plainText", "true"));
		return request;
	}

	@Override
	protected ArticleModel performTaskInBackground(SoapObject parameter)
			throws Exception {
		SoapSerializationEnvelope envelope = new SoapSerializationEnvelope(
				SoapSerializationEnvelope.VER11);
		envelope.setOutputSoapObject(parameter);
		HttpTransportSE httpTransport = new HttpTransportSE(
				WS_DATA.getWsdlUrl());
		httpTransport.debug = true;

		// The SOAP action is the namespace string followed directly by the method name; no
		// separator is inserted between them.
		httpTransport.call(WS_DATA.getNamespace() + WS_DATA.getMethodName(),
				envelope);

		ArticleModel result = new ArticleModel();
		// If the body is neither a SoapObject nor a SoapFault, the empty ArticleModel created
		// above is returned unchanged.
		if (envelope.bodyIn instanceof SoapObject) {
			SoapObject soapObject = (SoapObject) envelope.bodyIn;
			result = parseSOAPResponse(soapObject);

		} else if (envelope.bodyIn instanceof SoapFault) {
			SoapFault soapFault = (SoapFault) envelope.bodyIn;
			throw new Exception(soapFault.getMessage());
		}

		return result;
	}

	private ArticleModel parseSOAPResponse(SoapObject response) {

		ArticleModel article = null;

		// When the result property is absent, article stays null and the method returns null,
		// replacing the empty model built by the caller.
		SoapObject articleProperty = (SoapObject) response
				.getProperty(WS_DATA.getResult());
		if (articleProperty != null) {
			article = CommonTasksMethods.getArticle(articleProperty);
			
			// The picture is assembled from the article's image element (id, extension, date and
			// its versions list) and attached after the article fields are read.
			SoapObject imageProperty = (SoapObject) articleProperty
					.getProperty("image");
			PictureModel image = new PictureModel();
			image.setId(imageProperty
					.getPrimitivePropertySafelyAsString("id"));

			image.setExtension(imageProperty
					.getPrimitivePropertySafelyAsString("extension"));

			image.setDate(imageProperty.getPrimitivePropertySafelyAsString("date"));

			SoapObject versionsProperty = (SoapObject) imageProperty
					.getProperty("versions");
			image.setPictureVersion(CommonTasksMethods
					.getPictureVersions(versionsProperty));
			
			
			article.setImage(image);
		}

		return article;
	}
}
