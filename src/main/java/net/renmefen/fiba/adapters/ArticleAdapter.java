/*
 * Binds a list of ArticleModel entries to news list rows, each showing a headline, a date
 * formatted by ConvertDate and a thumbnail requested through the image library's shared
 * ImageLoader. The constructor keeps the same list it hands to ArrayAdapter, so getCount, getItem
 * and getView all read that one list and see any change made to it. Rows are recycled: child views
 * are looked up once per inflated row and cached as tags, and each bind sets the headline and date
 * and issues a new image request for the row's picture.
 */
package net.renmefen.fiba.adapters;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.ImageLoader;

import java.util.ArrayList;

import net.renmefen.fiba.R;
import net.renmefen.fiba.models.ArticleModel;
import net.renmefen.fiba.util.ConvertDate;
import net.renmefen.fiba.util.Utils;

public class ArticleAdapter extends ArrayAdapter<ArticleModel>
{
	private ArrayList<ArticleModel> articles;
	/**
	 * List-row display options from Utils, built once per adapter and reused for every image
	 * request this adapter makes.
	 */
	DisplayImageOptions options;
	public ArticleAdapter(Context context, int textViewResourceId,
			ArrayList<ArticleModel> objects)
	{
		super(context, textViewResourceId, objects);
		articles = objects;
		 // init display options
		 options = Utils.getListImageOptions();
	}

	@Override
	public int getCount()
	{
		return articles.size();
	}

	@Override
	public ArticleModel getItem(int i)
	{
		return articles.get(i);
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent)
	{
		View v = convertView;

		if (v == null)
		{
			// The inflater is fetched only when no recycled view is offered, and the row is then
			// inflated without a parent.
			LayoutInflater vi = (LayoutInflater) getContext().getSystemService(
					Context.LAYOUT_INFLATER_SERVICE);
			v = vi.inflate(R.layout.news_list_item, null);

			// Store references to the child views we bind data to.
			v.setTag(R.id.news_list_image, v.findViewById(R.id.news_list_image));
			v.setTag(R.id.news_title, v.findViewById(R.id.news_title));
			v.setTag(R.id.news_date, v.findViewById(R.id.news_date));
		}

		// Tags are keyed by the child views' own ids, so one recycled row holds all three lookups
		// without a holder class.
		ImageView picture = (ImageView) v.getTag(R.id.news_list_image);
		TextView name = (TextView) v.getTag(R.id.news_title);
		TextView date = (TextView) v.getTag(R.id.news_date);

		ArticleModel article = articles.get(position);
		
		if (article != null)
		{
			String image = null;
			// Only the first picture version of the article's image is used; an article with no
			// image or an empty version list gets no picture.
			if (article.getImage() != null && !article.getImage().getPictureVersion().isEmpty())
				image = "http://www.hoops-files.example/files/" + article.getImage().getPictureVersion().get(0).getStrUrl();
			
			name.setText(article.getHeadLine());
			date.setText(ConvertDate.toDMY(article.getDate()));
			
			ImageLoader.getInstance().displayImage(image, picture, this.options);
		}

		return v;
	}
}
