/*
 * Fetches a list of news articles over SOAP. Four request builders differ only in the team, game
 * and round filters and in whether basicinfo and otherteams are sent. Each builder stores the
 * service settings in the static WS_DATA and sets the static isBasicInfo. performTaskInBackground
 * reads both later, so a builder must run before the task, and its request must be passed as the
 * task parameter. The reply's result element is walked child by child. Each child becomes an
 * ArticleModel through CommonTasksMethods, with a PictureModel built from its image element, and a
 * SOAP fault is rethrown as an Exception.
 */
package net.renmefen.fiba.ksoap2.tasks;

import java.util.ArrayList;

import net.renmefen.fiba.ksoap2.wsclient.AbstractProgressableAsyncTask;
import net.renmefen.fiba.models.ArticleModel;
import net.renmefen.fiba.models.PictureModel;
import net.renmefen.fiba.models.WSDataModel;
import net.renmefen.fiba.util.CompetitionTest;

import org.ksoap2.SoapFault;
import org.ksoap2.serialization.PropertyInfo;
import org.ksoap2.serialization.SoapObject;
import org.ksoap2.serialization.SoapSerializationEnvelope;
import org.ksoap2.transport.HttpTransportSE;

public class GetArticlesTask extends
		AbstractProgressableAsyncTask<SoapObject, ArrayList<ArticleModel>> {

	/**
	 * Static and shared by every instance; each builder overwrites it, so the most recent builder
	 * call decides the endpoint and result name for any task still waiting to run.
	 */
	private static WSDataModel WS_DATA;

	/**
	 * Decides whether parsing uses the basic or full article reader. It is static: each builder
	 * sets it, true where basicinfo is sent and false for createGameRequest.
	 */
	private static boolean isBasicInfo = false;

	/**
	 * Needs WS_DATA for the namespace, so each builder assigns WS_DATA before adding its first
	 * property.
	 */
	private static PropertyInfo getProperty(String name, String value) {
		PropertyInfo property = new PropertyInfo();
		property.setNamespace(WS_DATA.getNamespace());
		property.setName(name);
		property.setValue(value);
		return property;
	}

	/**
	 * Competition-wide request: the team and player filters are 0, roundID is -1 and gameID is
	 * empty, while category, competition and season come from CompetitionTest. It asks for up to
	 * 30 articles, sent as the string "30", and includes otherteams.
	 */
	public static SoapObject createRequest_v2(WSDataModel wsInitData) {

		WS_DATA = wsInitData;
		SoapObject request = new SoapObject(WS_DATA.getNamespace(),
				WS_DATA.getMethodName());
		request.addProperty(getProperty("category",
				CompetitionTest.NewsCategory));
		request.addProperty(getProperty("competitionID",
				CompetitionTest.CompetitionID));
		request.addProperty(getProperty("limit", "30"));
		request.addProperty(getProperty("sizeBig", "big"));
		request.addProperty(getProperty("sizeSmall", "small"));
		request.addProperty(getProperty("season", CompetitionTest.Year));
		request.addProperty(getProperty("roundID", "-1"));
		request.addProperty(getProperty("gameID", ""));
		request.addProperty(getProperty("playerID", "0"));
		request.addProperty(getProperty("teamID", "0"));
		request.addProperty(getProperty("basicinfo", "true"));
		request.addProperty(getProperty("otherteams", "true"));

		isBasicInfo = true;

		return request;
	}

	/**
	 * Same filters as createRequest_v2 except that the team ID is sent and otherteams is not; for
	 * example teamID 12 is sent as the string "12".
	 */
	public static SoapObject createTeamRequest(int teamID,
			WSDataModel wsInitData) {

		WS_DATA = wsInitData;
		SoapObject request = new SoapObject(WS_DATA.getNamespace(),
				WS_DATA.getMethodName());
		request.addProperty(getProperty("category",
				CompetitionTest.NewsCategory));
		request.addProperty(getProperty("competitionID",
				CompetitionTest.CompetitionID));
		request.addProperty(getProperty("limit", "30"));
		request.addProperty(getProperty("sizeBig", "big"));
		request.addProperty(getProperty("sizeSmall", "small"));
		request.addProperty(getProperty("season", CompetitionTest.Year));
		request.addProperty(getProperty("roundID", "-1"));
		request.addProperty(getProperty("gameID", ""));
		request.addProperty(getProperty("playerID", "0"));
		request.addProperty(getProperty("teamID", String.valueOf(teamID)));
		request.addProperty(getProperty("basicinfo", "true"));

		isBasicInfo = true;

		return request;
	}

	/**
	 * Game request: roundID is 0 rather than -1, and basicinfo is not sent, so the full article
	 * reader is used.
	 */
	public static SoapObject createGameRequest(String gameID,
			WSDataModel wsInitData) {

		WS_DATA = wsInitData;
		SoapObject request = new SoapObject(WS_DATA.getNamespace(),
				WS_DATA.getMethodName());
		request.addProperty(getProperty("category",
				CompetitionTest.NewsCategory));
		request.addProperty(getProperty("competitionID",
				CompetitionTest.CompetitionID));
		request.addProperty(getProperty("limit", "30"));
		request.addProperty(getProperty("sizeBig", "big"));
		request.addProperty(getProperty("sizeSmall", "small"));
		request.addProperty(getProperty("season", CompetitionTest.Year));
		request.addProperty(getProperty("roundID", "0"));
		request.addProperty(getProperty("gameID", gameID));
		request.addProperty(getProperty("playerID", "0"));
		request.addProperty(getProperty("teamID", "0"));

		isBasicInfo = false;

		return request;
	}

	/**
	 * Same properties as createTeamRequest plus otherteams set to true. isBasicInfo is set before
	 * the last property is added, but the flag is only read at parse time, so that order has no
	 * effect.
	 */
	public static SoapObject createSpecTeamPlusOtherTeamsRequest(int teamID,
			WSDataModel wsInitData) {

		WS_DATA = wsInitData;
		SoapObject request = new SoapObject(WS_DATA.getNamespace(),
				WS_DATA.getMethodName());
		request.addProperty(getProperty("category",
				CompetitionTest.NewsCategory));
		request.addProperty(getProperty("competitionID",
				CompetitionTest.CompetitionID));
		request.addProperty(getProperty("limit", "30"));
		request.addProperty(getProperty("sizeBig", "big"));
		request.addProperty(getProperty("sizeSmall", "small"));
		request.addProperty(getProperty("season", CompetitionTest.Year));
		request.addProperty(getProperty("roundID", "-1"));
		request.addProperty(getProperty("gameID", ""));
		request.addProperty(getProperty("playerID", "0"));
		request.addProperty(getProperty("teamID", String.valueOf(teamID)));
		request.addProperty(getProperty("basicinfo", "true"));

		isBasicInfo = true;

		request.addProperty(getProperty("otherteams", "true"));

		return request;
	}

	@Override
	protected ArrayList<ArticleModel> performTaskInBackground(
			SoapObject parameter) throws Exception {
		// SOAP 1.1 envelope; debug makes the ksoap2 transport keep the raw request and response
		// text.
		SoapSerializationEnvelope envelope = new SoapSerializationEnvelope(
				SoapSerializationEnvelope.VER11);
		envelope.setOutputSoapObject(parameter);
		HttpTransportSE httpTransport = new HttpTransportSE(
				WS_DATA.getWsdlUrl());
		httpTransport.debug = true;

		// The action is the namespace directly followed by the method name, with nothing inserted
		// between them.
		httpTransport.call(WS_DATA.getNamespace() + WS_DATA.getMethodName(),
				envelope);

		// Returned as an empty list when the body is neither a SoapObject nor a SoapFault.
		ArrayList<ArticleModel> result = new ArrayList<ArticleModel>();
		if (envelope.bodyIn instanceof SoapObject) {
			SoapObject soapObject = (SoapObject) envelope.bodyIn;
			result = parseSOAPResponse(soapObject);

		} else if (envelope.bodyIn instanceof SoapFault) {
			SoapFault soapFault = (SoapFault) envelope.bodyIn;
			// Only the fault message is carried over; the fault object itself is not kept.
			throw new Exception(soapFault.getMessage());
		}

		return result;
	}

	private ArrayList<ArticleModel> parseSOAPResponse(SoapObject response) {

		ArrayList<ArticleModel> result = new ArrayList<ArticleModel>();

		// When the result property is absent, the loop is skipped and an empty list is returned.
		SoapObject articlesResult = (SoapObject) response.getProperty(WS_DATA
				.getResult());

		if (articlesResult != null) {
			// Every child of the result element is cast to SoapObject and treated as one article,
			// so a reply with 3 children yields 3 articles in reply order.
			for (int i = 0; i < articlesResult.getPropertyCount(); i++) {
				SoapObject articleProperty = (SoapObject) articlesResult
						.getProperty(i);
				ArticleModel article;

				// Read at parse time, so it reflects the most recent builder call and not
				// necessarily the call that built this task's request; builders that send
				// basicinfo use the basic reader.
				if (isBasicInfo) {
					article = CommonTasksMethods
							.getArticleBasic(articleProperty);
				} else {
					article = CommonTasksMethods.getArticle(articleProperty);
				}

				// The picture is built the same way for both readers: id, extension and date from
				// the image element, then its versions list through CommonTasksMethods.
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
				// Each article is added only after its image is set, so every returned article
				// carries a PictureModel.
				result.add(article);
			}
		}

		return result;
	}
}
