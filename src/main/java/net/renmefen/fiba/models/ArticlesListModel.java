package net.renmefen.fiba.models;

import java.util.ArrayList;

/**
 * Holds one list of articles shared across the whole process.
 */
public class ArticlesListModel {
	/**
	 * Static, so every caller sees and replaces the same list. It is null until setArticlesList is
	 * called.
	 */
	private static ArrayList<ArticleModel> articlesList;

	/**
	 * Returns the stored list itself, so changes by the caller show up for everyone.
	 */
	public static ArrayList<ArticleModel> getArticlesList() {
		return articlesList;
	}

	/**
	 * Keeps the passed list itself without copying it, and null clears the shared list.
	 */
	public static void setArticlesList(ArrayList<ArticleModel> ArticlesList) {
		ArticlesListModel.articlesList = ArticlesList;
	}
}
