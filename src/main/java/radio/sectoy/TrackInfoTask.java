/*
 * Fetches the current track's JSON for the selected station in the background. Then, on the main
 * thread, it shows the artist and title, saves them, loads the cover and restarts the progress
 * countdown from the server's timing. Any IOException turns into the string "error", which clears
 * the texts and shows the station's bundled offline cover instead.
 */
package radio.sectoy;

import android.os.AsyncTask;

import java.io.IOException;

import org.json.JSONException;
import org.json.JSONObject;

import okhttp3.OkHttpClient;
import okhttp3.Request;

import radio.sectoy.trackinfo.TrackInfoStore;

public class TrackInfoTask extends AsyncTask<String, String, String> {


    public TrackInfoTask() {
    }






    @Override
    protected String doInBackground(String... uri) {

        String responseString = null;
        try {

            OkHttpClient httpclient = new OkHttpClient();
            Request.Builder req = new Request.Builder();
            req.url(MainActivity.radioState.trackUrl);

            responseString = httpclient.newCall(req.build()).execute().body().string();

        } catch (IOException e) {
            e.printStackTrace();
            responseString = "error";
        }


        return responseString;
    }

    @Override
    protected void onPostExecute(String result) {
        System.out.println(result);

        if(!result.equals("error")){

            // Cover loading starts before parsing, so it happens even if the JSON is malformed.
            new RadioState().loadCover();

            try {

                JSONObject json = new JSONObject(result);

                // getString throws JSONException on a missing key, which skips everything after
                // it, including saving and the timer sync.
                String artist = json.getString("artist");
                String title = json.getString("title");

                String year = json.getString("year");
                System.out.println("year: " + year);
                // Title "Song" with year "1999" becomes "Song, 1999"; an empty year leaves the
                // title unchanged.
                if(year!=null && !year.equals("")){
                    title = title + ", " + year;
                }


                // The labels are null-checked because the main screen's views may not exist yet.
                if(MainActivity.artistsNameText != null){
                    MainActivity.artistsNameText.setText(artist);
                }
                if(MainActivity.trackNameText != null){
                    MainActivity.trackNameText.setText(title);
                }

                // Saved so that MainScreenUpdater.showArtistTitle can restore it.
                new TrackInfoStore(MainActivity.activityContext).saveTrack(artist, title);


                int serverTime = json.getInt("serverTime");
                int timestamp = json.getInt("timestamp");
                int length = json.getInt("length");

                new PlaybackTimer().syncPlayback(serverTime, timestamp, length);


            } catch (JSONException e) {
                e.printStackTrace();
            }
        }else{

            if(MainActivity.artistsNameText != null){
                MainActivity.artistsNameText.setText("");
            }
            if(MainActivity.trackNameText != null){
                MainActivity.trackNameText.setText("");
            }

            RadioState.showOfflineCover();
        }

        super.onPostExecute(result);
    }
}
