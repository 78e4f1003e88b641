package radio.sectoy;

import android.graphics.Color;
import android.os.AsyncTask;
import android.view.Gravity;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import java.io.IOException;
import java.text.DateFormat;
import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Locale;

import org.json.JSONArray;
import org.json.JSONException;

import okhttp3.OkHttpClient;
import okhttp3.Request;

public class HistoryPlaylist extends MainActivity
{
    int offset;
    int limit;
    String lastTime;
    String lastDate;
    boolean loading;
    boolean hasMore;

    public void addDayHeader(LinearLayout container, LinearLayout lineAbove, TextView label, LinearLayout lineBelow, String date)
    {
        label.setText(date);
        MainActivity.historyBox.addView(container);
        container.addView(lineAbove);
        container.addView(label);
        container.addView(lineBelow);
    }

    public void updateOffset(boolean hasMore, int offset)
    {
        if (offset == 0) {
            MainActivity.historyScroll.fullScroll(View.FOCUS_UP);
        }

        MainActivity.historyPlaylist.hasMore = hasMore;
        MainActivity.historyPlaylist.offset = offset;
    }

    public void renderHistory(String historyJson)
    {
        LinearLayout.LayoutParams itemParams;
        LinearLayout.LayoutParams timeParams;
        LinearLayout.LayoutParams artistTitleParams;
        LinearLayout dateContainer;
        LinearLayout lineAbove;
        JSONArray historyArray;
        int i;
        DateFormat sdf1;
        LinearLayout lineBelow;
        TextView dateLabel;
        LinearLayout.LayoutParams dayDateParams;
        LinearLayout.LayoutParams lineParams;

        try {
            MainActivity.historyPlaylist.loading = true;
            MainActivity.historyBox.removeView(MainActivity.loadingBar);
            itemParams = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.WRAP_CONTENT);
            itemParams.setMargins(0, 15, 0, 15);
            timeParams = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.WRAP_CONTENT, LinearLayout.LayoutParams.WRAP_CONTENT, 0.0f);
            timeParams.setMargins(0, 0, 20, 0);
            artistTitleParams = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.WRAP_CONTENT, LinearLayout.LayoutParams.WRAP_CONTENT, 1.0f);
            dayDateParams = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.WRAP_CONTENT);
            dayDateParams.setMargins(0, 25, 0, 25);
            lineParams = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, 2, 1.0f);
            lineParams.setMargins(25, 5, 25, 5);
            historyArray = new JSONArray(historyJson);
            sdf1 = new SimpleDateFormat("EEE, dd MMM yyyy HH:mm:ss", Locale.ENGLISH);
            System.out.println("HistoryPlaylistData.offer: " + MainActivity.historyPlaylist.offset);
            System.out.println("HistoryPlaylistData.limit: " + MainActivity.historyPlaylist.limit);
            if (MainActivity.historyPlaylist.offset == MainActivity.historyPlaylist.limit) {
                try {
                    System.out.println("time_full: " + historyArray.getJSONObject(0).getString("time_full"));
                    String time_full = historyArray.getJSONObject(0).getString("time_full");
                    SimpleDateFormat sdf2 = new SimpleDateFormat("dd.M");
                    MainActivity.historyPlaylist.lastDate = sdf2.format(sdf1.parse(time_full));
                    System.out.println("HistoryPlaylistData.last_date: " + MainActivity.historyPlaylist.lastDate);
                } catch (ParseException e1) {
                    System.out.println("ParseException: " + e1);
                }
                MainActivity.historyPlaylist.lastTime = historyArray.getJSONObject(0).getString("time");
            }
            i = 0;
        } catch (JSONException e2) {
            System.out.println(e2);
            return;
        }
        while (i < historyArray.length()) {
            try {
                String time_full = historyArray.getJSONObject(i).getString("time_full");
                SimpleDateFormat sdf2d = new SimpleDateFormat("dd.M");
                String cur_date = sdf2d.format(sdf1.parse(time_full));
                SimpleDateFormat sdf2d_day = new SimpleDateFormat("dd");
                String cur_date_day = sdf2d_day.format(sdf1.parse(time_full));
                SimpleDateFormat sdf2d_month = new SimpleDateFormat("M");
                String cur_date_month = sdf2d_month.format(sdf1.parse(time_full));
                if (!cur_date.equals(MainActivity.historyPlaylist.lastDate)) {
                    MainActivity.historyPlaylist.lastDate = cur_date;
                    switch (cur_date_month) {
                        case "1":
                            cur_date = cur_date_day + " " + "января";
                            break;
                        case "2":
                            cur_date = cur_date_day + " " + "февраля";
                            break;
                        case "3":
                            cur_date = cur_date_day + " " + "марта";
                            break;
                        case "4":
                            cur_date = cur_date_day + " " + "апреля";
                            break;
                        case "5":
                            cur_date = cur_date_day + " " + "мая";
                            break;
                        case "6":
                            cur_date = cur_date_day + " " + "июня";
                            break;
                        case "7":
                            cur_date = cur_date_day + " " + "июля";
                            break;
                        case "8":
                            cur_date = cur_date_day + " " + "августа";
                            break;
                        case "9":
                            cur_date = cur_date_day + " " + "сентября";
                            break;
                        case "10":
                            cur_date = cur_date_day + " " + "октября";
                            break;
                        case "11":
                            cur_date = cur_date_day + " " + "ноября";
                            break;
                        case "12":
                            cur_date = cur_date_day + " " + "декабря";
                            break;

                    }
                    try {
                        dateContainer = new LinearLayout(MainActivity.activityContext);
                        dateContainer.setVerticalGravity(Gravity.CENTER_VERTICAL);
                        dateContainer.setLayoutParams(dayDateParams);
                        lineAbove = new LinearLayout(MainActivity.activityContext);
                        lineAbove.setBackgroundColor(Color.WHITE);
                        lineAbove.setLayoutParams(lineParams);
                        dateLabel = new TextView(MainActivity.activityContext);
                        dateLabel.setText("Сегодня");
                        dateLabel.setTextColor(Color.WHITE);
                        lineBelow = new LinearLayout(MainActivity.activityContext);
                        lineBelow.setBackgroundColor(Color.WHITE);
                        lineBelow.setLayoutParams(lineParams);
                        addDayHeader(dateContainer, lineAbove, dateLabel, lineBelow, cur_date);
                    } catch (Exception e6) {
                    }
                }
            } catch (Exception e8) {
                // an unreadable date only skips the day header, the track row is still added
            }
            try {
                LinearLayout itemRow = new LinearLayout(MainActivity.activityContext);
                itemRow.setLayoutParams(itemParams);
                MainActivity.historyBox.addView(itemRow);
                TextView timeView = new TextView(MainActivity.activityContext);
                timeView.setLayoutParams(timeParams);
                timeView.setText(historyArray.getJSONObject(i).getString("time"));
                timeView.setTextColor(Color.parseColor("#FFFFFF"));
                itemRow.addView(timeView);
                String artistTitle = historyArray.getJSONObject(i).getString("artist") + " - " + historyArray.getJSONObject(i).getString("title");
                TextView artistTitleView = new TextView(MainActivity.activityContext);
                artistTitleView.setLayoutParams(artistTitleParams);
                artistTitleView.setText(artistTitle);
                artistTitleView.setTextColor(Color.parseColor("#FFFFFF"));
                itemRow.addView(artistTitleView);
                i++;
            } catch (JSONException e7) {
                System.out.println(e7);
                return;
            }
        }
        MainActivity.historyBox.addView(MainActivity.loadingBar);
    }

    public void fetchLastTrack()
    {
        new LastTrackTask().execute();
    }

    public void loadHistory()
    {
        System.out.println("getPlaylistInfo/ offer: " + historyPlaylist.offset);
        if (MainActivity.historyPlaylist.offset == 0) {
            MainActivity.historyBox.removeAllViews();
            MainActivity.historyBox.setVisibility(View.GONE);
            historyProgressBarView.setVisibility(View.VISIBLE);
        }
        new HistoryLoadTask().execute();
    }

    public void setupScrollLoading()
    {
        MainActivity.loadingBar.setLayoutParams(MainActivity.historyItemParams);
        MainActivity.historyPlaylist.limit = 100;
        MainActivity.historyPlaylist.loading = true;
        MainActivity.historyScroll.getViewTreeObserver().addOnScrollChangedListener(() -> {
            System.out.println("scrollY: " + MainActivity.historyScroll.getScrollY());
            System.out.println("box_history.getHeight(): " + MainActivity.historyBox.getHeight());
            System.out.println("HistoryPlaylistData.loading: " + MainActivity.historyPlaylist.loading);

            if (MainActivity.historyScroll.getScrollY() > MainActivity.historyBox.getHeight() * 0.75d) {
                if (MainActivity.historyPlaylist.loading) {
                    System.out.println(MainActivity.historyScroll.getScrollY());
                    MainActivity.historyPlaylist.loading = false;
                    loadHistory();
                }
            }
        });
    }

    protected class HistoryLoadTask extends AsyncTask<String, String, String>
    {
        protected String doInBackground(String[] aurl)
        {
            try {
                OkHttpClient client = new OkHttpClient();
                Request.Builder requestBuilder = new Request.Builder();
                requestBuilder.url("http://stream.example/api/history.php?channel=" + MainActivity.radioState.radioName.toLowerCase() + "&limit=" + MainActivity.historyPlaylist.limit + "&offset=" + MainActivity.historyPlaylist.offset);
                System.out.println("http://stream.example/api/history.php?channel=" + MainActivity.radioState.radioName.toLowerCase() + "&limit=" + MainActivity.historyPlaylist.limit + "&offset=" + MainActivity.historyPlaylist.offset);
                return client.newCall(requestBuilder.build()).execute().body().string();
            } catch (IOException e) {
                e.printStackTrace();
                return "error";
            }
        }

        protected void onPostExecute(String result)
        {
            try {
                if (!result.equals("error")) {
                    int newOffset = MainActivity.historyPlaylist.offset + MainActivity.historyPlaylist.limit;
                    updateOffset(true, newOffset);
                    renderHistory(result);
                    if (newOffset == MainActivity.historyPlaylist.limit) {
                        MainActivity.historyProgressBarView.setVisibility(View.GONE);
                        MainActivity.historyBox.setVisibility(View.VISIBLE);
                    }
                } else {
                    MainActivity.historyPlaylist.loading = true;
                    MainActivity.historyProgressBarView.setVisibility(View.GONE);
                }
            } catch (Exception e) {
                System.out.println("Error_getPlaylistInfo_onPostExecute: " + e);
            }
            super.onPostExecute(result);
        }
    }

    protected class LastTrackTask extends AsyncTask<String, String, String>
    {
        protected String doInBackground(String[] aurl)
        {
            try {
                OkHttpClient client = new OkHttpClient();
                Request.Builder requestBuilder = new Request.Builder();
                requestBuilder.url("http://stream.example/api/history.php?channel=" + MainActivity.radioState.radioName.toLowerCase() + "&limit=1&offset=0");
                return client.newCall(requestBuilder.build()).execute().body().string();
            } catch (IOException e) {
                e.printStackTrace();
                return "error";
            }
        }

        protected void onPostExecute(String result)
        {
            try {
                if (!result.equals("error") && MainActivity.historyBox != null) {
                    JSONArray tracks = new JSONArray(result);
                    if (!tracks.getJSONObject(0).getString("time").equals(MainActivity.historyPlaylist.lastTime)) {
                        System.out.println(result);
                        LinearLayout.LayoutParams itemParams = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.WRAP_CONTENT);
                        itemParams.setMargins(0, 15, 0, 15);
                        LinearLayout.LayoutParams timeParams = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.WRAP_CONTENT, LinearLayout.LayoutParams.WRAP_CONTENT, 0.0f);
                        timeParams.setMargins(0, 0, 20, 0);
                        LinearLayout.LayoutParams artistTitleParams = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.WRAP_CONTENT, LinearLayout.LayoutParams.WRAP_CONTENT, 1.0f);
                        LinearLayout itemRow = new LinearLayout(MainActivity.activityContext);
                        itemRow.setLayoutParams(itemParams);
                        MainActivity.historyBox.addView(itemRow, 0);
                        TextView timeView = new TextView(MainActivity.activityContext);
                        timeView.setLayoutParams(timeParams);
                        timeView.setText(tracks.getJSONObject(0).getString("time"));
                        timeView.setTextColor(Color.parseColor("#FFFFFF"));
                        itemRow.addView(timeView);
                        String artistTitle = tracks.getJSONObject(0).getString("artist") + " - " + tracks.getJSONObject(0).getString("title");
                        TextView artistTitleView = new TextView(MainActivity.activityContext);
                        artistTitleView.setLayoutParams(artistTitleParams);
                        artistTitleView.setText(artistTitle);
                        artistTitleView.setTextColor(Color.parseColor("#FFFFFF"));
                        itemRow.addView(artistTitleView);
                        MainActivity.historyPlaylist.lastTime = tracks.getJSONObject(0).getString("time");
                    }
                }
            } catch (Exception e) {
                System.out.println("Error_getLastTrackPlaylistInfo_onPostExecute: " + e);
            }
            super.onPostExecute(result);
        }
    }
}
