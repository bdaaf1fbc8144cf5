/*
 * Supplies place suggestions to an autocomplete text view by querying the Places autocomplete web
 * service as the user types. The Filter's performFiltering runs autocomplete off the UI thread.
 * autocomplete reads the JSON reply and keeps each prediction with three or more terms as a
 * PlaceModel whose city, state and country are its last three terms. publishResults then swaps
 * that list into placeList and the static arPlaceList on the UI thread, and getCount and getItem
 * read the rows from placeList.
 */
package com.prilenex.clap.adapters;

import android.content.Context;
import android.util.Log;
import android.widget.ArrayAdapter;
import android.widget.Filter;
import android.widget.Filterable;

import com.prilenex.clap.models.PlaceModel;

import java.io.IOException;
import java.io.InputStreamReader;
import java.net.HttpURLConnection;
import java.net.MalformedURLException;
import java.net.URL;
import java.net.URLEncoder;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.HashSet;
import java.util.Set;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class PlacesAutoCompleteAdapter extends ArrayAdapter<String> implements Filterable {

    private static final String LOG_TAG = "TAG";

    /**
     * The base URL can be overridden with the clap.places system property. Otherwise the public
     * Google endpoint is used.
     */
    private static final String PLACES_API_BASE = System.getProperty("clap.places", "https://maps.googleapis.com/maps/api/place");
    private static final String TYPE_AUTOCOMPLETE = "/autocomplete";
    private static final String OUT_JSON = "/json";
    /**
     * Static, so it is shared by all instances. autocomplete() builds a new list, and
     * publishResults assigns it here on the UI thread, together with placeList.
     */
    public static ArrayList<PlaceModel> arPlaceList = new ArrayList<>();
    /**
     * This adapter's rows: the predictions with at least three terms, as in arPlaceList.
     */
    private ArrayList<PlaceModel> placeList = new ArrayList<>();
    /**
     * Descriptions of all predictions, including those dropped for having fewer than three terms.
     * The rows are not read from this list.
     */
    private ArrayList<String> resultList = new ArrayList<String>();

    /**
     * City, state and country maps for the kept predictions, de-duplicated at the end of
     * autocomplete.
     */
    private ArrayList<HashMap<String, String>> arResultList = new ArrayList<HashMap<String, String>>();

    /**
     * Only the row layout id is passed up. ArrayAdapter's own list stays empty because getCount
     * and getItem are overridden to read placeList.
     */
    public PlacesAutoCompleteAdapter(Context context, int textViewResourceId) {
        super(context, textViewResourceId);
    }

    @Override
    public int getCount() {
        // The count and the items both come from placeList, so each row is the place at its
        // position in arPlaceList.
        return placeList.size();
    }

    @Override
    public String getItem(int position) {
        // Positions beyond placeList return an empty string rather than throwing.
        if (placeList.size() > position)
            return placeList.get(position).getDescription();
        else
            return "";
    }

    @Override
    public Filter getFilter() {
        Filter filter = new Filter() {
            @Override
            protected FilterResults performFiltering(CharSequence constraint) {
                FilterResults filterResults = new FilterResults();
                // A null constraint leaves values null and count zero, so publishResults keeps the
                // current rows and invalidates the list.
                if (constraint != null) {
                    ArrayList<PlaceModel> places = autocomplete(constraint.toString());
                    // Assign the data to the FilterResults
                    filterResults.values = places;
                    filterResults.count = places.size();
                }
                return filterResults;
            }

            @Override
            protected void publishResults(CharSequence constraint, FilterResults results) {
                // The lists the rows read change only here, on the UI thread.
                if (results != null && results.values != null) {
                    arPlaceList = placeList = (ArrayList<PlaceModel>) results.values;
                }
                // A reply with no kept predictions calls notifyDataSetInvalidated, which tells the
                // widget the data is no longer valid rather than just changed.
                if (results != null && results.count > 0) {
                    notifyDataSetChanged();
                } else {
                    notifyDataSetInvalidated();
                }
            }
        };
        return filter;
    }

    private ArrayList<PlaceModel> autocomplete(String input) {
        HttpURLConnection conn = null;
        StringBuilder jsonResults = new StringBuilder();
        try {
            // The request URL is the base plus /autocomplete/json, with the typed text URL-encoded
            // as UTF-8. For example, "new york" is sent as input=new+york.
            StringBuilder sb = new StringBuilder(PLACES_API_BASE + TYPE_AUTOCOMPLETE + OUT_JSON);
            sb.append("?sensor=false");
            sb.append("&key=" + "YOUR_PLACES_API_KEY");
            sb.append("&input=" + URLEncoder.encode(input, "utf8"));
            URL url = new URL(sb.toString());
            conn = (HttpURLConnection) url.openConnection();
            // Reads the whole body as text with the platform default charset, in chunks of 1024
            // chars, until read returns -1.
            InputStreamReader in = new InputStreamReader(conn.getInputStream());
            // Load the results into a StringBuilder
            int read;
            char[] buff = new char[1024];
            while ((read = in.read(buff)) != -1) {
                jsonResults.append(buff, 0, read);
            }
        } catch (MalformedURLException e) {
            Log.e("TAG", "Error processing Places API URL", e);
            // On a bad URL or a network error the current placeList object is returned, so
            // publishResults assigns the same rows again and the list keeps what it showed.
            return placeList;
        } catch (IOException e) {
            Log.e("TAG", "Error connecting to Places API", e);
            return placeList;
        } finally {
            if (conn != null) {
                conn.disconnect();
            }
        }

        // Built fresh on each call, so placeList, which the UI thread reads, is not changed from
        // this worker thread.
        ArrayList<PlaceModel> places = new ArrayList<>();
        try {
            System.out.println(jsonResults.toString());
            // Create a JSON object hierarchy from the results
            JSONObject jsonObj = new JSONObject(jsonResults.toString());
            // A reply without a predictions array throws a JSONException, and an empty list is
            // returned.
            JSONArray predsJsonArray = jsonObj.getJSONArray("predictions");
            // Extract the Place descriptions from the results

            resultList.clear();
            arResultList.clear();
            for (int i = 0; i < predsJsonArray.length(); i++) {
                PlaceModel placeModel = new PlaceModel();
                HashMap<String, String> nameCityMap = new HashMap<String, String>();

                resultList.add(predsJsonArray.getJSONObject(i).getString("description"));
                placeModel.setDescription(predsJsonArray.getJSONObject(i).getString("description"));
                nameCityMap.put("description", predsJsonArray.getJSONObject(i).getString("description"));
                JSONArray terms = predsJsonArray.getJSONObject(i).getJSONArray("terms");

                // Both branches take the last three terms, so longer predictions drop their
                // leading terms. For example, terms [Main St, Springfield, IL, USA] give loc 1,
                // st_loc 2 and cont_loc 3, so City=Springfield, State=IL and Country=USA.
                // Predictions with one or two terms match neither branch and are skipped.
                if (terms.length() > 3) {
                    int loc = terms.length() - 3;
                    int st_loc = terms.length() - 2;
                    int cont_loc = terms.length() - 1;
                    nameCityMap.put("City", terms.getJSONObject(loc).getString("value"));
                    nameCityMap.put("State", terms.getJSONObject(st_loc).getString("value"));
                    nameCityMap.put("Country", terms.getJSONObject(cont_loc).getString("value"));
                    placeModel.setCity(terms.getJSONObject(loc).getString("value"));
                    placeModel.setState(terms.getJSONObject(st_loc).getString("value"));
                    placeModel.setCountry(terms.getJSONObject(cont_loc).getString("value"));
                    Log.d("terms array", "---->" + nameCityMap);
                    arResultList.add(nameCityMap);
                    places.add(placeModel);
                } else if (terms.length() == 3) {
                    int loc = terms.length() - 3;
                    int st_loc = terms.length() - 2;
                    int cont_loc = terms.length() - 1;
                    nameCityMap.put("City", terms.getJSONObject(loc).getString("value"));
                    nameCityMap.put("State", terms.getJSONObject(st_loc).getString("value"));
                    nameCityMap.put("Country", terms.getJSONObject(cont_loc).getString("value"));
                    placeModel.setCity(terms.getJSONObject(loc).getString("value"));
                    placeModel.setState(terms.getJSONObject(st_loc).getString("value"));
                    placeModel.setCountry(terms.getJSONObject(cont_loc).getString("value"));
                    Log.d("terms array", "---->" + nameCityMap);
                    arResultList.add(nameCityMap);
                    places.add(placeModel);
                }
            }

        } catch (JSONException e) {
            // Parsing stops at the first error, but the places added before it are still returned.
            Log.e("TAG", "Cannot process JSON results", e);
        }

        // Remove duplicate entries
        Set<HashMap<String, String>> uniqueCities = new HashSet<HashMap<String, String>>();
        // The HashSet drops maps with equal contents but does not keep their order. Only
        // arResultList is affected, and the returned list is left as built.
        uniqueCities.addAll(arResultList);
        arResultList.clear();
        arResultList.addAll(uniqueCities);

        // performFiltering uses this list as FilterResults.values and takes the count from its
        // size.
        return places;
    }
}
