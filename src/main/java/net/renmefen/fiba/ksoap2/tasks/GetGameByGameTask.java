/*
 * Requests one player's per-game statistics for the round in CompetitionTest.ParentRoundID and
 * returns one PlayerGameByGame per game. createRequest records the endpoint in the static WS_DATA
 * and builds the body. performTaskInBackground sends it with SOAP 1.1 over HTTP, and
 * parseSOAPResponse reads the opposing team name and five integer counters from each child of the
 * result element. WS_DATA is shared by all instances, so the task uses whatever the latest
 * createRequest call stored.
 */
package net.renmefen.fiba.ksoap2.tasks;

import java.util.ArrayList;

import net.renmefen.fiba.ksoap2.wsclient.AbstractProgressableAsyncTask;
import net.renmefen.fiba.models.PlayerGameByGame;
import net.renmefen.fiba.models.WSDataModel;
import net.renmefen.fiba.util.CompetitionTest;

import org.ksoap2.SoapEnvelope;
import org.ksoap2.SoapFault;
import org.ksoap2.serialization.PropertyInfo;
import org.ksoap2.serialization.SoapObject;
import org.ksoap2.serialization.SoapSerializationEnvelope;
import org.ksoap2.transport.HttpTransportSE;

public class GetGameByGameTask extends
        AbstractProgressableAsyncTask<SoapObject, ArrayList<PlayerGameByGame>> {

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
    public static SoapObject createRequest(int playerID, WSDataModel wsInitData) {
        // Set first, because getProperty and the SoapObject constructor read the namespace and
        // method name from it.
        WS_DATA = wsInitData;
        SoapObject request = new SoapObject(WS_DATA.getNamespace(), WS_DATA.getMethodName());
        request.addProperty(getProperty("roundID",
                CompetitionTest.ParentRoundID));
        // playerID is sent as its decimal text, so 1234 becomes the string 1234.
        request.addProperty(getProperty("playerID", String.valueOf(playerID)));

        return request;
    }

    /**
     * Executes a background SOAP request
     */
    @Override
    protected ArrayList<PlayerGameByGame> performTaskInBackground(SoapObject parameter) throws Exception {
        ArrayList<PlayerGameByGame> result = new ArrayList<PlayerGameByGame>();
        SoapSerializationEnvelope soapEnvelope = new SoapSerializationEnvelope(SoapEnvelope.VER11);
        soapEnvelope.setOutputSoapObject(parameter);

        HttpTransportSE httpTransport = new HttpTransportSE(WS_DATA.getWsdlUrl());
        httpTransport.debug = true;// check response in httpTransport.responseDump;
        httpTransport.call(WS_DATA.getNamespace() + WS_DATA.getMethodName(), soapEnvelope);

        // Any other body type falls through and leaves the empty list as the result.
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

    private ArrayList<PlayerGameByGame> parseSOAPResponse(SoapObject sop) {
        ArrayList<PlayerGameByGame> listPlayerGameByGame = new ArrayList<PlayerGameByGame>();
        // hasProperty guards the lookup, so a reply without the result element yields an empty
        // list instead of calling getProperty with a name the reply lacks.
        SoapObject playersGameByGameStats = sop.hasProperty(WS_DATA.getResult())
                ? (SoapObject) sop.getProperty(WS_DATA.getResult()) : null;
        if (playersGameByGameStats == null) {
            return listPlayerGameByGame;
        }
        // Each child of the result element is one game played by the player.
        for (int i = 0; i < playersGameByGameStats.getPropertyCount(); i++) {
            SoapObject boxscorePlayerGames = (SoapObject) playersGameByGameStats
                    .getProperty(i);

            PlayerGameByGame playGameByGame = new PlayerGameByGame();
            playGameByGame.setTeamName(boxscorePlayerGames
                    .getPrimitivePropertySafelyAsString("versusTeamName"));
            // Each counter is parsed with Integer.valueOf, so the text 12 becomes 12, while any
            // value that is not a decimal integer throws NumberFormatException and aborts the
            // whole parse.
            playGameByGame.setS_min(Integer.valueOf(boxscorePlayerGames
                    .getPrimitivePropertySafelyAsString("s_min")));
            playGameByGame.setS_ro(Integer.valueOf(boxscorePlayerGames
                    .getPrimitivePropertySafelyAsString("s_ro")));
            playGameByGame.setS_rd(Integer.valueOf(boxscorePlayerGames
                    .getPrimitivePropertySafelyAsString("s_rd")));
            playGameByGame.setS_as(Integer.valueOf(boxscorePlayerGames
                    .getPrimitivePropertySafelyAsString("s_as")));
            playGameByGame.setS_pts(Integer.valueOf(boxscorePlayerGames
                    .getPrimitivePropertySafelyAsString("s_pts")));

            listPlayerGameByGame.add(playGameByGame);
        }
        return listPlayerGameByGame;
    }
}
