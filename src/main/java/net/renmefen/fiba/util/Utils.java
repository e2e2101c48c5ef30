/*
 * Collects static helpers for a basketball tournament app: image-loader option presets, drawable
 * lookups for group letters and team flags, shared-preference read and write wrappers, stats-table
 * lookup arrays, and a fixed list of per-day game requests. The game-grouping helpers sort the
 * caller's GameModel list in place and bucket it by group or round name in a LinkedHashMap. Two of
 * them then flatten the buckets into section headers followed by games, for list or grid adapters.
 * Photo sharing works as a pair: saveImageInThread writes a downloaded image to one fixed file on
 * external storage, and sharePhotoIntent attaches that same file. All state is static, so the
 * cached request list is shared by every caller.
 */
package net.renmefen.fiba.util;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.res.Resources;
import android.graphics.Bitmap;
import android.net.Uri;
import android.os.Environment;
import android.util.DisplayMetrics;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;
import android.widget.Toast;

import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.assist.ImageScaleType;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.URL;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.Date;
import java.util.LinkedHashMap;
import java.util.List;

import net.renmefen.fiba.R;
import net.renmefen.fiba.models.GameModel;
import net.renmefen.fiba.models.QuarterScoresModel;
import net.renmefen.fiba.models.WSRequestModel;

public class Utils {

	/**
	 * Cache of the per-day game requests. It stays null until setGamesRequestForDays or
	 * getGamesWSRequestByNumDay runs, and each call to setGamesRequestForDays replaces it with a
	 * fresh list.
	 */
	public static  ArrayList<WSRequestModel> wsRequestGamesItems;
	// round IDs for the group standings tabs
	private static String[] groupStandRoundID = {"8732", "8731"};
	public static String[] month = {"january", "februar", "march", "april", "may", "june",
									"july", "august", "september", "october", "november", "december"};
	
	/**
	 * Player stats header labels, one row per stats category and one label per table column. Row i
	 * is read together with row i of statsMetodsNumber, which has the same number of entries. For
	 * example, the category 1 headers G, FGM, FGA and % pair with the numbers 0, 24, 25 and 26.
	 */
	private static String[][] statsColumnsName = {{"G", "PTS", "AVG"}, {"G", "FGM", "FGA", "%"}, {"G", "2PM", "2PA", "%"}, {"G", "3PM", "3PA", "%"},
		{"G", "FTM", "FTA", "%"}, {"G", "FGM", "AVG"}, {"G", "2PM", "AVG"}, {"G", "3PM", "AVG"}, {"G", "FTM", "AVG"},
		{"G", "FGA", "AVG"}, {"G", "2PA", "AVG"}, {"G", "3PA", "AVG"}, {"G", "FTA", "AVG"}, {"G", "RO", "AVG"},{"G", "RD", "AVG"},{"G", "RO", "RD", "REB", "AVG"},
		{"G", "AS", "AS/TO", "AVG"}, {"G", "ST", "AVG"}, {"G", "TO", "AVG"}, {"G", "BS", "AVG"}, {"G", "PF", "AVG"}, {"G", "MIN", "AVG"} };
	
	/**
	 * Team stats header labels, one row per category position as passed to
	 * getTeamStatsColumnsName. Unlike the player table, several rows label the percentage column
	 * PERC rather than %.
	 */
	private static String[][] statsTeamColumnsName = {{"G", "PTS", "AVG"}, {"G", "FGM", "FGA", "PERC"}, {"G", "2PM", "2PA", "PERC"}, {"G", "3PM", "3PA", "PERC"}, {"G", "FTM", "FTA", "PERC"}, {"G", "FGM", "AVG"},
		{"G", "2PM", "AVG"}, {"G", "3PM", "AVG"}, {"G", "FTM", "AVG"}, {"G", "FGA", "AVG"}, {"G", "2PA", "AVG"}, {"G", "3PA", "AVG"}, {"G", "FTA", "AVG"},{"G", "RO", "AVG"}, {"G", "RD", "AVG"},
		{"G", "RO", "RD", "REB", "AVG"}, {"G", "AS", "AS/TO", "AVG"}, {"G", "ST", "AVG"}, {"G", "TO", "AVG"}, {"G", "BS", "AVG"}, {"G", "PF", "AVG"}, 
		{"G", "FGM A", "AVG"}, {"G", "FGA A", "AVG"}, {"G", "2PM A", "AVG"}, {"G", "2PA A", "AVG"}, {"G", "3PM A", "AVG"}, {"G", "3PA A", "AVG"},
		{"G", "FGM", "FGA", "%"}, {"G", "2PM", "2PA", "PERC"}, {"G", "3PM", "3PA", "%"}, {"G", "PF A", "AVG"} };
	//PTS-Points
	//FGM-Field Goals Made 
	//FGA-Field Goals Attempted
	//2PM-2 Point Field Goals Made 
	//2PA-2 Point Field Goals Attempted 
	//3PM-3 Point Field Goals Made 
	//3PA-3 Point Field Goals Attempted
	//FTM-Free Throws Made
	//FTA-Free Throws Attempted 
	//RO-Rebounds Offensive 
	//RD-Rebounds Defensive 
	//REB-Total Rebounds 
	//AS-Assists 
	//ST-Steals 
	//TO-Turnovers 
	//BS-Blocks 
	//PF-Personal Fouls 
	//AVG-Average of a game value 
	//PERC-Percentages value
	// method numbers for each column of a stats category
	private static int[][] statsMetodsNumber = { {0,2,1}, {0,24,25,26}, {0,6,5,15}, {0,8,7,16}, {0,4,3,14}, {0,24,27}, {0,6,17}, {0,8,17}, {0,4,17}, {0,25,28},
		{0,5,17}, {0,7,17}, {0,3,17}, {0,9,17}, {0,10,17}, {0,9,10,18,17}, {0,11,19,17}, {0,20,17}, {0,12,17}, {0,21,17}, {0,22,17}, {0,23,17} };
	
	/**
	 * Team counterpart of statsMetodsNumber. Its rows equal the player rows, except that category
	 * 0 ends in 29 instead of 1, and the table stops before the player table's final row
	 * {0,23,17}.
	 */
	private static int[][] statsTeamMetodsNumber = { {0,2,29}, {0,24,25,26}, {0,6,5,15}, {0,8,7,16}, {0,4,3,14}, {0,24,27}, {0,6,17}, {0,8,17}, {0,4,17}, {0,25,28},
		{0,5,17}, {0,7,17}, {0,3,17}, {0,9,17}, {0,10,17}, {0,9,10,18,17}, {0,11,19,17}, {0,20,17}, {0,12,17}, {0,21,17}, {0,22,17} };
	
	/**
	 * Preset for single large images. It shows a placeholder drawable while loading, clears the
	 * view before each load, and caches in memory and on disc. It scales to exactly the target
	 * size and decodes in RGB_565, which uses two bytes per pixel instead of four.
	 */
	public static DisplayImageOptions getImageOptions() {
    	return new DisplayImageOptions.Builder()
		.showStubImage(R.drawable.news_def)
		.resetViewBeforeLoading(true)
		.cacheInMemory(true)
	    .cacheOnDisc(true)
		.imageScaleType(ImageScaleType.EXACTLY)
		.bitmapConfig(Bitmap.Config.RGB_565).build();
    }
	
	/**
	 * Same as getImageOptions but without a placeholder, so the reset view stays empty until the
	 * image arrives.
	 */
	public static DisplayImageOptions getPagerImageOptions() {
    	return new DisplayImageOptions.Builder()
		.resetViewBeforeLoading(true)
		.cacheInMemory(true)
	    .cacheOnDisc(true)
		.imageScaleType(ImageScaleType.EXACTLY)
		.bitmapConfig(Bitmap.Config.RGB_565).build();
    }
	
	/**
	 * List preset with only a placeholder and both caches. Scale type and bitmap config stay at
	 * the image loader's defaults, and the view is not reset first.
	 */
	public static DisplayImageOptions getListImageOptions() {
    	return new DisplayImageOptions.Builder()
		.showStubImage(R.drawable.news_def)
		.cacheInMemory(true)
	    .cacheOnDisc(true).build();
    }
	
	/**
	 * Grid preset: like the list preset, but it decodes in RGB_565 to halve bitmap memory per
	 * pixel.
	 */
	public static DisplayImageOptions getGridImageOptions() {
    	return new DisplayImageOptions.Builder()
		.showStubImage(R.drawable.news_def)
		.cacheInMemory(true)
		.cacheOnDisc(true)
		.bitmapConfig(Bitmap.Config.RGB_565).build();
    }
	
	/**
	 * message is a string resource id, not text. A null activity makes the call do nothing.
	 */
	public static void showToastMessage(int message , Activity activity) {
		if (activity != null) {
			Toast.makeText(activity, message, Toast.LENGTH_LONG).show();
		}
	}
	
	/**
	 * Counts both low and medium density screens as low. High and denser buckets return false, as
	 * does any density value that matches neither constant.
	 */
	public static boolean isLowDensity(Context context) {
		int density = context.getResources().getDisplayMetrics().densityDpi;
		switch (density) {
			case DisplayMetrics.DENSITY_LOW:
				return true;
			case DisplayMetrics.DENSITY_MEDIUM:
				return true;
			default:
				return false;
		}
	}
	
	/**
	 * Copies the URL content to the file in 2048-byte chunks. The streams are closed whether or not
	 * the copy ends with an exception.
	 */
	public static void saveImage(String source, String destinationFile) throws IOException {
		// The URL stream opens before the try, so if opening fails there is nothing to close. If
		// the FileOutputStream constructor fails, os stays null and only the input is closed.
		URL url = new URL(source);
		InputStream is = url.openStream();
		OutputStream os = null;
		try {
			os = new FileOutputStream(destinationFile);
		
			byte[] b = new byte[2048];
			int length;
		
			// read returns -1 at end of stream. Only the first length bytes of the buffer are
			// valid on each pass, so a short final chunk is written without stale bytes from the
			// previous read.
			while ((length = is.read(b)) != -1) {
				os.write(b, 0, length);
			}
		} finally {
			is.close();
			if (os != null)
				os.close();
		}
	}
	
	/**
	 * Downloads on a new thread so the caller is not blocked. The call returns before the file is
	 * written, and failures are only printed, so the caller gets no result or error.
	 */
	public static void saveImageInThread(final String imageUrl) {
	    Thread thread = new Thread(new Runnable() {
	    	public void run() {
	    		try {
					// This is the same fixed file that sharePhotoIntent attaches, so each download
					// overwrites the previous photo.
					Utils.saveImage(imageUrl, Environment.getExternalStorageDirectory().getPath() + "/fibaPhoto.jpg");
				} catch (IOException e) {
					e.printStackTrace();
				}
	    	}
	    });
	        
	    thread.start();
	}
	
	/**
	 * Attaches the fixed photo file as a stream even if it was never written, declared as an image.
	 */
	public static Intent sharePhotoIntent(String subject, String messageText) {
		// Built from the external storage directory with the same file name that saveImageInThread
		// writes.
		File imageFileToShare = new File(Environment.getExternalStorageDirectory() + "/fibaPhoto.jpg");
		Uri uri = Uri.fromFile(imageFileToShare);
		
		// ACTION_SEND with a wildcard image type lets any app that accepts images receive the
		// text, subject and stream together.
		Intent sharingIntent = new Intent(android.content.Intent.ACTION_SEND);
		sharingIntent.setType("image/*");
        sharingIntent.putExtra(android.content.Intent.EXTRA_TEXT, messageText);
	    sharingIntent.putExtra(android.content.Intent.EXTRA_SUBJECT, subject);
	    sharingIntent.putExtra(Intent.EXTRA_STREAM, uri);
	    return sharingIntent;
	}
	
	/**
	 * Returns true for any nonzero value, including negatives.
	 */
	public static boolean isNotZero(int image){
		boolean val;
		if (image == 0) {
			val = false;
		} else {
			val = true;
		}
		return val;
	}
	
	/**
	 * Only the fully mounted state counts; a read-only mount reports a different state and returns
	 * false.
	 */
	public static boolean isSDMounted() {
		return Environment.getExternalStorageState().equals(
				Environment.MEDIA_MOUNTED);
	}
	
	/**
	 * Returns d as a percentage of m. For example, getProcent(3, 4) gives 3.0 / 4.0 * 100 = 75.0;
	 * the values are converted to double first, so integer division cannot truncate 3/4 to 0. A
	 * zero m, or a d larger than m, gives 0 instead, which keeps results within 0..100 for
	 * non-negative input.
	 */
	public static double getProcent(int d, int m){
		double val=0;
		if ((m==0) || (m < d)) {
			val = 0;
		}else{
			val = Double.valueOf(d) / Double.valueOf(m) * 100;
		}
		return val;
	}
	
	/**
	 * Matches one letter case-insensitively, so "a" and "A" give the same drawable. Any other
	 * string, including a longer name, falls back to group_no. name must not be null.
	 */
	public static int getImageNameGroup(String name){
		int val = 0;;
		if (name.equalsIgnoreCase("A")) {
			val = R.drawable.group_a;
		} else if(name.equalsIgnoreCase("B")){
			val = R.drawable.group_b;
		} else if(name.equalsIgnoreCase("C")){
			val = R.drawable.group_c;
		} else if(name.equalsIgnoreCase("D")){
			val = R.drawable.group_d;
		} else if(name.equalsIgnoreCase("E")){
			val = R.drawable.group_e;
		} else if(name.equalsIgnoreCase("F")){
			val = R.drawable.group_f;
		} else
			val = R.drawable.group_no;	
		return val;
	}
	
	/**
	 * Scores at indices 0 and 1 go to the first view, all later ones to the second. Both strings
	 * have their trailing ", " removed. With no scores, both views are shown with empty text.
	 */
	public static void setQuarterScoresData(TextView firstAndSec, TextView thirdAndFour) {
		String firstAndSecondQuarterSc  = "";
		String thirdAndFourthQuarterSc  = "";
		
		// Reads the shared QuarterScoresModel list on every pass. Example: scores 20-18, 15-22 and
		// 19-17 build "20-18, 15-22, " and "19-17, ", which are shown as "20-18, 15-22" and
		// "19-17". A fifth entry also goes to the second view.
		for (int i = 0; i < QuarterScoresModel.getScores().size(); i++) {
			if(i == 0 || i == 1) {
				firstAndSecondQuarterSc += QuarterScoresModel.getScores().get(i).getScoreA() + "-" + QuarterScoresModel.getScores().get(i).getScoreB() + ", ";
			} else {
				thirdAndFourthQuarterSc += QuarterScoresModel.getScores().get(i).getScoreA() + "-" + QuarterScoresModel.getScores().get(i).getScoreB() + ", ";
			}
		}
		
		// Both views are made visible even when their text ends up empty.
		firstAndSec.setVisibility(View.VISIBLE);
		thirdAndFour.setVisibility(View.VISIBLE);
		
		// drop the trailing ", " when there is one
		firstAndSec.setText(firstAndSecondQuarterSc.length() >= 2 ? firstAndSecondQuarterSc.substring(0, firstAndSecondQuarterSc.length()-2) : firstAndSecondQuarterSc);
		thirdAndFour.setText(thirdAndFourthQuarterSc.length() >= 2 ? thirdAndFourthQuarterSc.substring(0, thirdAndFourthQuarterSc.length()-2) : thirdAndFourthQuarterSc);
	}
	
	/**
	 * Rebuilds the shared request list with 17 entries, all for the same id. Each entry's end date
	 * is the day after its start. Some calendar days have no entry, so a list position is not a
	 * day offset from the first entry.
	 */
	public static ArrayList<WSRequestModel> setGamesRequestForDays() {
		wsRequestGamesItems = new ArrayList<WSRequestModel>();
		wsRequestGamesItems.add(new WSRequestModel("8722", "2013-09-04", "2013-09-05" ));
		wsRequestGamesItems.add(new WSRequestModel("8722", "2013-09-05", "2013-09-06" ));
		wsRequestGamesItems.add(new WSRequestModel("8722", "2013-09-06", "2013-09-07" ));
		wsRequestGamesItems.add(new WSRequestModel("8722", "2013-09-07", "2013-09-08" ));
		wsRequestGamesItems.add(new WSRequestModel("8722", "2013-09-08", "2013-09-09" ));
		wsRequestGamesItems.add(new WSRequestModel("8722", "2013-09-09", "2013-09-10" ));
		wsRequestGamesItems.add(new WSRequestModel("8722", "2013-09-11", "2013-09-12" ));
		wsRequestGamesItems.add(new WSRequestModel("8722", "2013-09-12", "2013-09-13" ));
		wsRequestGamesItems.add(new WSRequestModel("8722", "2013-09-13", "2013-09-14" ));
		wsRequestGamesItems.add(new WSRequestModel("8722", "2013-09-14", "2013-09-15" ));
		wsRequestGamesItems.add(new WSRequestModel("8722", "2013-09-15", "2013-09-16" ));
		wsRequestGamesItems.add(new WSRequestModel("8722", "2013-09-16", "2013-09-17" ));
		wsRequestGamesItems.add(new WSRequestModel("8722", "2013-09-18", "2013-09-19" ));
		wsRequestGamesItems.add(new WSRequestModel("8722", "2013-09-19", "2013-09-20" ));
		wsRequestGamesItems.add(new WSRequestModel("8722", "2013-09-20", "2013-09-21" ));
		wsRequestGamesItems.add(new WSRequestModel("8722", "2013-09-21", "2013-09-22" ));
		wsRequestGamesItems.add(new WSRequestModel("8722", "2013-09-22", "2013-09-23" ));
		return wsRequestGamesItems;
	}
	
	/**
	 * Builds the list lazily on first use. numberOfDay is a 0-based index into it, so valid values
	 * run from 0 to 16 and anything else throws IndexOutOfBoundsException. For example, index 6
	 * returns the seventh entry, whose start is not six days after the first entry's start.
	 */
	public static WSRequestModel getGamesWSRequestByNumDay(int numberOfDay) {
		if (wsRequestGamesItems == null) {
			Utils.setGamesRequestForDays();
		}	
		return Utils.wsRequestGamesItems.get(numberOfDay);
	}
	
	/**
	 * indexOfTab must be 0 or 1, the two entries of groupStandRoundID; other values throw
	 * ArrayIndexOutOfBoundsException.
	 */
	public static String getGroupStandRoundID(int indexOfTab) {
		return groupStandRoundID[indexOfTab];
	}
	
	/**
	 * Returns the stored row array itself, so a caller that writes into it changes the labels for
	 * every later call.
	 */
	public static String[] getPlayerStatsColumnsName(int categoryPos) {
		return statsColumnsName[categoryPos];
	}
	
	/**
	 * The row is shared in the same way; categoryPos must be from 0 to 21.
	 */
	public static int[] getPlayerStatsMethodsNumber(int categoryPos) {
		return statsMetodsNumber[categoryPos];
	}
	
	public static String[] getTeamStatsColumnsName(int categoryPos) {
		return statsTeamColumnsName[categoryPos];
	}
	
	public static int[] getTeamStatsMethodsNumber(int categoryPos) {
		return statsTeamMetodsNumber[categoryPos];
	}
	
	/**
	 * Builds a flat adapter list: for each bucket, one GroupSectionItemModel header carrying the
	 * key, followed by that bucket's games in sorted order. Example: date-sorted games A1, B1, A2
	 * produce [header A, A1, A2, header B, B1].
	 */
	public static ArrayList<GroupItemInterface> getGroupedGamesTeams(ArrayList<GameModel> mGameItems) { 
		
		// Sorting twice relies on Collections.sort being stable. The list ends up ordered by date,
		// and games with the same date keep the group-name order from the first pass. The caller's
		// list is reordered in place.
		Collections.sort(mGameItems, new GroupNameComparator());
		Collections.sort(mGameItems, new GamesComparator());
        
		LinkedHashMap<String,ArrayList<GameModel>> map = new LinkedHashMap<String, ArrayList<GameModel>>();
		
		String key;
		for(GameModel game : mGameItems) {
			// Group names that start with a digit are bucketed under the round name instead, so
			// games of that round share one section. An empty group name makes charAt(0) throw.
			if(Character.isDigit(game.getGroupName().charAt(0))) {
				// Round tekme
				key = game.getRoundName();
			} else {
				key = game.getGroupName();
			}
			
			// The first game of a key creates its bucket. LinkedHashMap keeps keys in the order
			// they were first seen, which after the date sort is the order of each bucket's
			// earliest game.
			if(map.get(key) == null) {
		          map.put(key, new ArrayList<GameModel>());
			}
		      
			map.get(key).add(game);
		}
        
		ArrayList<GroupItemInterface> groupedTeams = new ArrayList<GroupItemInterface>();
		
		// The keys are copied to an array so the buckets can be walked by index in that insertion
		// order.
		String[] mKeys = map.keySet().toArray(new String[map.size()]);
		
		for(int j=0; j<map.size(); j++) {
			
			List<GameModel> groupX = map.get(mKeys[j]);
			
			groupedTeams.add(new GroupSectionItemModel(mKeys[j].toString()));
			
			for(int k=0; k<groupX.size(); k++) {
				groupedTeams.add(groupX.get(k));
			}
		}
	
	    return groupedTeams;
	}
	
	/**
	 * Same sorting and bucketing as getGroupedGamesTeams, but returns the map itself. Callers get
	 * the key order and per-key lists without section headers.
	 */
	public static LinkedHashMap<String,ArrayList<GameModel>> getGamesByGroups(ArrayList<GameModel> mGameItems) { 
		
		Collections.sort(mGameItems, new GroupNameComparator());
		Collections.sort(mGameItems, new GamesComparator());
        
		LinkedHashMap<String,ArrayList<GameModel>> map = new LinkedHashMap<String, ArrayList<GameModel>>();
		
		String key;
		for(GameModel game : mGameItems) {
			if(Character.isDigit(game.getGroupName().charAt(0))) {
				// Round tekme
				key = game.getRoundName();
			} else {
				key = game.getGroupName();
			}
			
			if(map.get(key) == null) {
		          map.put(key, new ArrayList<GameModel>());
			}
		      
			map.get(key).add(game);
		}
        
	    return map;
	}
	
	//Function for groping matches in GRID 
	public static ArrayList<GroupItemInterface> getGridGamesTeams(ArrayList<GameModel> mGameItems, int columns) {
		// Unlike the list variants, there is no date sort here: games are ordered only by group
		// name. Because the sort is stable, games with the same group name stay in the caller's
		// order.
		Collections.sort(mGameItems, new GroupNameComparator());
        
		LinkedHashMap<String,ArrayList<GameModel>> map = new LinkedHashMap<String, ArrayList<GameModel>>();
		
		String key;
		for(GameModel game : mGameItems) {
			if(Character.isDigit(game.getGroupName().charAt(0))) {
				// Round tekme
				key = game.getRoundName();
			} else {
				key = game.getGroupName();
			}
			
			if(map.get(key) == null) {
		          map.put(key, new ArrayList<GameModel>());
			}
		      
			map.get(key).add(game);
		}
        
		ArrayList<GroupItemInterface> groupedTeams = new ArrayList<GroupItemInterface>();
		
		String[] mKeys = map.keySet().toArray(new String[map.size()]);
		
		int mDiff;
		// Example with columns = 3 and a bucket of 4 games: the header and 2 blank headers fill
		// cells 0 to 2, and the games fill cells 3 to 6. Padding then adds 2 blanks, so the next
		// bucket's header starts at cell 9, the first cell of a new row. columns must be at least
		// 1, because the padding test takes size % columns.
		for(int j=0; j<map.size(); j++) {
			
			List<GameModel> groupX = map.get(mKeys[j]);
			
			groupedTeams.add(new GroupSectionItemModel(mKeys[j].toString()));
			
			// Blank header cells fill the rest of the header row. With columns <= 1, none are
			// added.
			for(mDiff = columns-1; mDiff > 0; mDiff--) {
				groupedTeams.add(new GroupSectionItemModel(""));
			}
			
			for(int k=0; k<groupX.size(); k++) {
				groupedTeams.add(groupX.get(k));
			}
			// The loop runs at most `columns` times, which is enough to reach the next multiple of
			// columns, since at most columns-1 cells are missing.
			for(int tmp=0; tmp < columns; tmp++) {
				if(groupedTeams.size()%columns != 0) {	
					groupedTeams.add(new GroupSectionItemModel(""));
				}
			}
		}
	
	    return groupedTeams;
	}
	
	
	/**
	 * Orders games by their parsed date and time, earliest first. ConvertDate.toDate must return a
	 * non-null Date for both games, since Date.compareTo throws on a null receiver or argument.
	 */
	public static class GamesComparator implements Comparator<GameModel> {
		@Override
		public int compare(GameModel game1, GameModel game2)
		{
			Date dateF = ConvertDate.toDate(game1.getDateTimeOfGame());
			Date dateS = ConvertDate.toDate(game2.getDateTimeOfGame());
			return dateF.compareTo(dateS);
		}
	}
	
	/**
	 * Plain String.compareTo, so the order is case-sensitive by character code. Digit-led names
	 * such as "1" come before "A", and "B" comes before "a".
	 */
	public static class GroupNameComparator implements Comparator<GameModel> {
        @Override
        public int compare(GameModel g1, GameModel g2) {
            return  g1.getGroupName().compareTo(g2.getGroupName());
        }
    }
	
	/**
	 * Full country names must match exactly, while three-letter codes match in any case. So "cro"
	 * and "Croatia" both give the croatia drawable, but "croatia" does not. Null or unknown input
	 * gives the basketball drawable.
	 */
	public static int getTeamFlag(String country){
		int val = R.drawable.basketball;
		if(country != null) {		
			if (country.equals("Belgium") || country.equalsIgnoreCase("BEL"))
				val = R.drawable.belgija ;
			else if (country.equals("Bosnia and Herzegovina") || country.equalsIgnoreCase("BIH"))
				val = R.drawable.bih ;
			else if (country.equals("Croatia") || country.equalsIgnoreCase("CRO"))
				val = R.drawable.croatia ;
			else if (country.equals("Czech Republic") || country.equalsIgnoreCase("CZE"))
				val = R.drawable.czech ;
			else if (country.equals("Spain") || country.equalsIgnoreCase("ESP"))
				val = R.drawable.spain ;
			else if (country.equals("Finland") || country.equalsIgnoreCase("FIN"))
				val = R.drawable.finland ;
			else if (country.equals("France") || country.equalsIgnoreCase("FRA"))
				val = R.drawable.france;
			else if (country.equals("Great Britain") || country.equalsIgnoreCase("GBR"))
				val = R.drawable.gbritain ;
			else if (country.equals("Georgia") || country.equalsIgnoreCase("GEO"))
				val = R.drawable.georgia ;
			else if (country.equals("Germany") || country.equalsIgnoreCase("GER"))
				val = R.drawable.germany ;
			else if (country.equals("Greece") || country.equalsIgnoreCase("GRE"))
				val = R.drawable.greece ;
			else if (country.equals("Israel") || country.equalsIgnoreCase("ISR"))
				val = R.drawable.israel ;
			else if (country.equals("Italy") || country.equalsIgnoreCase("ITA"))
				val = R.drawable.italia ;
			else if (country.equals("Latvia") || country.equalsIgnoreCase("LAT"))
				val = R.drawable.latvia ;
			else if (country.equals("Lithuania") || country.equalsIgnoreCase("LTU"))
				val = R.drawable.lithuania ;
			else if (country.equals("F.Y.R. of Macedonia") || country.equalsIgnoreCase("MKD"))
				val = R.drawable.macedonia ;
			else if (country.equals("Montenegro") || country.equalsIgnoreCase("MNE"))
				val = R.drawable.montenegro ;
			else if (country.equals("Poland") || country.equalsIgnoreCase("POL"))
				val = R.drawable.poland ;
			else if (country.equals("Russia") || country.equalsIgnoreCase("RUS"))
				val = R.drawable.russia ;
			else if (country.equals("Slovenia") || country.equalsIgnoreCase("SLO"))
				val = R.drawable.slovenia ;
			else if (country.equals("Serbia") || country.equalsIgnoreCase("SRB"))
				val = R.drawable.serbia ;
			else if (country.equals("Sweden") || country.equalsIgnoreCase("SWE"))
				val = R.drawable.sweden ;
			else if (country.equals("Turkey") || country.equalsIgnoreCase("TUR"))
				val = R.drawable.turkey ;
			else if (country.equals("Ukraine") || country.equalsIgnoreCase("UKR"))
				val = R.drawable.ukraine ;
		}
		return val;
	}
	
	/**
	 * Same matching as getTeamFlag, choosing the portrait or landscape image by port. Unknown or
	 * null country gives news_def, and port is unboxed only for matched names, so a null port throws
	 * only then.
	 */
	public static int getTeamFanModeFlag(String country, Boolean port){
		int val = R.drawable.news_def;
		if(country != null) {			
			// Each country test is followed by an unbraced if/else on port, so the next else if
			// still belongs to the country chain. Adding a statement between them would break that
			// pairing.
			if (country.equals("Belgium") || country.equalsIgnoreCase("BEL"))
				if (port) {
					val = R.drawable.belgija_port;
				} else {
					val = R.drawable.belgija_land;
				}
			else if (country.equals("Bosnia and Herzegovina") || country.equalsIgnoreCase("BIH"))
				if (port) {
					val = R.drawable.bih_port;
				} else {
					val = R.drawable.bih_land;
				}
			else if (country.equals("Croatia") || country.equalsIgnoreCase("CRO"))
				if (port) {
					val = R.drawable.croatia_port;
				} else {
					val = R.drawable.croatia_land;
				}
			else if (country.equals("Czech Republic") || country.equalsIgnoreCase("CZE"))
				if (port) {
					val = R.drawable.czech_port;
				} else {
					val = R.drawable.czech_land;
				}
			else if (country.equals("Spain") || country.equalsIgnoreCase("ESP"))
				if (port) {
					val = R.drawable.spain_port;
				} else {
					val = R.drawable.spain_land;
				}
			else if (country.equals("Finland") || country.equalsIgnoreCase("FIN"))
				if (port) {
					val = R.drawable.finland_port;
				} else {
					val = R.drawable.finland_land;
				}
			else if (country.equals("France") || country.equalsIgnoreCase("FRA"))
				if (port) {
					val = R.drawable.france_port;
				} else {
					val = R.drawable.france_land;
				}
			else if (country.equals("Great Britain") || country.equalsIgnoreCase("GBR"))
				if (port) {
					val = R.drawable.gbritain_port;
				} else {
					val = R.drawable.gbritain_land;
				}
			else if (country.equals("Georgia") || country.equalsIgnoreCase("GEO"))
				if (port) {
					val = R.drawable.georgia_port;
				} else {
					val = R.drawable.georgia_land;
				}
			else if (country.equals("Germany") || country.equalsIgnoreCase("GER"))
				if (port) {
					val = R.drawable.germany_port;
				} else {
					val = R.drawable.germany_land;
				}
			else if (country.equals("Greece") || country.equalsIgnoreCase("GRE"))
				if (port) {
					val = R.drawable.greece_port;
				} else {
					val = R.drawable.greece_land;
				}
			else if (country.equals("Israel") || country.equalsIgnoreCase("ISR"))
				if (port) {
					val = R.drawable.israel_port;
				} else {
					val = R.drawable.israel_land;
				}
			else if (country.equals("Italy") || country.equalsIgnoreCase("ITA"))
				if (port) {
					val = R.drawable.italia_port;
				} else {
					val = R.drawable.italia_land;
				}
			else if (country.equals("Latvia") || country.equalsIgnoreCase("LAT"))
				if (port) {
					val = R.drawable.latvia_port;
				} else {
					val = R.drawable.latvia_land;
				}
			else if (country.equals("Lithuania") || country.equalsIgnoreCase("LTU"))
				if (port) {
					val = R.drawable.lithuania_port;
				} else {
					val = R.drawable.lithuania_land;
				}
			else if (country.equals("F.Y.R. of Macedonia") || country.equalsIgnoreCase("MKD"))
				if (port) {
					val = R.drawable.macedonia_port;
				} else {
					val = R.drawable.macedonia_land;
				}
			else if (country.equals("Montenegro") || country.equalsIgnoreCase("MNE"))
				if (port) {
					val = R.drawable.montenegro_port;
				} else {
					val = R.drawable.montenegro_land;
				}
			else if (country.equals("Poland") || country.equalsIgnoreCase("POL"))
				if (port) {
					val = R.drawable.poland_port;
				} else {
					val = R.drawable.poland_land;
				}
			else if (country.equals("Russia") || country.equalsIgnoreCase("RUS"))
				if (port) {
					val = R.drawable.russia_port;
				} else {
					val = R.drawable.russia_land;
				}
			else if (country.equals("Slovenia") || country.equalsIgnoreCase("SLO"))
				if (port) {
					val = R.drawable.slovenia_port;
				} else {
					val = R.drawable.slovenia_land;
				}
			else if (country.equals("Serbia") || country.equalsIgnoreCase("SRB"))
				if (port) {
					val = R.drawable.serbia_port;
				} else {
					val = R.drawable.serbia_land;
				}
			else if (country.equals("Sweden") || country.equalsIgnoreCase("SWE"))
				if (port) {
					val = R.drawable.sweden_port;
				} else {
					val = R.drawable.sweden_land;
				}
			else if (country.equals("Turkey") || country.equalsIgnoreCase("TUR"))
				if (port) {
					val = R.drawable.turkey_port;
				} else {
					val = R.drawable.turkey_land;
				}
			else if (country.equals("Ukraine") || country.equalsIgnoreCase("UKR"))
				if (port) {
					val = R.drawable.ukraine_port;
				} else {
					val = R.drawable.ukraine_land;
				}

		}
		return val;
	}
	
	/**
	 * Ids 0 to 3 map to venue labels. Any other id, including a negative one, keeps the default
	 * label.
	 */
	public static String getCityName (int id) {
		String location = "EuroBasket 2013";
		
		if (id == 0) {
			location = "Ljubljana";
		} else if (id == 1) {
			location = "Celje";
		} else if (id == 2) {
			location = "Koper, Portorož";
		} else if (id == 3) {
			location = "Jesenice, Kranjska Gora, Bled";
		}
		
		return location;
	}
	
	/**
	 * Copies in 1024-byte chunks until end of stream, writing only the count read each time.
	 * Neither stream is closed or flushed here, so the caller keeps ownership of both. Any
	 * exception ends the copy and is discarded, so the caller cannot tell a stopped copy from a
	 * finished one.
	 */
	public static void CopyStream(InputStream is, OutputStream os)
	{
	    final int buffer_size=1024;
	    try
	    {
	        byte[] bytes=new byte[buffer_size];
	        for(;;)
	        {
	          int count=is.read(bytes, 0, buffer_size);
	          if(count==-1)
	              break;
	          os.write(bytes, 0, count);
	        }
	    }
	    catch(Exception ex){}
	}
	
	/**
	 * All the preference helpers share the private "UTIL_" file, and commit writes before
	 * returning. An int, a string and a boolean therefore cannot share a key: reading a key with
	 * the wrong type's getter throws ClassCastException.
	 */
	public static void writeToSharedPrefs(Context context, String key, int value){		
		SharedPreferences prefs = context.getSharedPreferences("UTIL_", Context.MODE_PRIVATE);
		SharedPreferences.Editor editor = prefs.edit();
		editor.putInt(key, value);
		editor.commit();	
	}
	
	public static void writeToSharedPrefs(Context context, String key, String value){
		SharedPreferences prefs = context.getSharedPreferences("UTIL_", Context.MODE_PRIVATE);
		SharedPreferences.Editor editor = prefs.edit();
		editor.putString(key, value);
		editor.commit();
		
	}
	
	/**
	 * Returns defaultValue when the key is absent. The null check on prefs guards the lookup.
	 */
	public static String getSharedPrefsString(Context context, String preferencesKey, String defaultValue){
		String update = defaultValue;
		SharedPreferences prefs = context.getSharedPreferences("UTIL_", Context.MODE_PRIVATE);
		
		if(prefs != null){
			update = prefs.getString(preferencesKey, defaultValue);
		} 	
		return update;
	}

	public static int getSharedPrefsInt(Context context, String preferencesKey, int defaultValue){
		int update = defaultValue;
		SharedPreferences prefs = context.getSharedPreferences("UTIL_", Context.MODE_PRIVATE);
		
		if(prefs != null){
			update = prefs.getInt(preferencesKey, defaultValue);
		} 	
		return update;
	}
	
	public static void writeToSharedPrefs(Context context, String key, boolean value){
		
		SharedPreferences prefs = context.getSharedPreferences("UTIL_", Context.MODE_PRIVATE);
		SharedPreferences.Editor editor = prefs.edit();
		editor.putBoolean(key, value);
		editor.commit();
		
	}
	
	public static boolean getSharedPrefsBoolean(Context context, String preferencesKey, boolean defaultValue){
		boolean update = defaultValue;
		SharedPreferences prefs = context.getSharedPreferences("UTIL_", Context.MODE_PRIVATE);
		
		if(prefs != null){
			update = prefs.getBoolean(preferencesKey, defaultValue);
		} 	
		return update;
	}
	
	/**
	 * Scales by densityDpi / 160, the baseline density. For example, 10 dp at 240 dpi gives 10 *
	 * 1.5 = 15 px. The float literal keeps the division from truncating, since integer 240/160
	 * would give 1.
	 */
	public static float convertDpToPixel(float dp,Context context){
		Resources resources = context.getResources();
		DisplayMetrics metrics = resources.getDisplayMetrics();
	    return dp * (metrics.densityDpi/160f);
	}
	
	/**
	 * Walks the view tree depth-first. It clears each background drawable's callback, so the
	 * drawable no longer refers back to its view, and empties every ViewGroup once its children
	 * are handled. Any exception during the walk is caught and ignored, which leaves the rest of
	 * the tree as it was.
	 */
	public static void unbindDrawables(View view) {
		try {
		    if (view.getBackground() != null) {
		        view.getBackground().setCallback(null);
		    } 
		    if (view instanceof ViewGroup) {
		        // Children are visited before removeAllViews, because the loop reads getChildAt
		        // and would find nothing once the group is emptied.
		        for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
		            unbindDrawables(((ViewGroup) view).getChildAt(i));
		        }
		        ((ViewGroup) view).removeAllViews();
		    }
		} catch (Exception e) {
			
		}
	}
}
