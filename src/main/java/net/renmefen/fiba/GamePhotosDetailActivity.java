package net.renmefen.fiba;

import java.util.ArrayList;

import net.renmefen.fiba.fragments.GamePhotosFragment;
import net.renmefen.fiba.models.PictureModel;

/**
 * A game's photos, one a page, starting at the "photo_id" extra; pages like PhotosDetailActivity.
 */
public class GamePhotosDetailActivity extends PhotosDetailActivity {

	@Override
	protected ArrayList<PictureModel> getPictures() {
		return GamePhotosFragment.listPictures;
	}
}
