/*
 * Turns a layout's root view into its binding object. A layout resource id is first translated
 * through layoutIdMap into a number from 1 to 76. getDataBinder rejects an untagged root view,
 * splits that number into batches of 50 and hands it to createBindingBatchOne or
 * createBindingBatchTwo. Those compare the root view's tag with the expected tag string and either
 * construct the matching binding class or throw. getLayoutId runs the other way, from a tag string
 * back to a resource id, checked against the same map. The map is the shared state; it is filled
 * once in the static initializer and the methods here only read it.
 */
package com.app;

import android.util.SparseIntArray;
import android.view.View;

import androidx.databinding.DataBinderMapper;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

import java.util.ArrayList;
import java.util.List;

import mediaplayer.musicplayer.videoplayer.allformat.R;

import unnamed.ActivityDetailPlayListBinding;
import unnamed.ActivityEqualizerBinding;
import unnamed.ActivityListMusicBinding;
import unnamed.ActivityListVideoBinding;
import unnamed.ActivityMainBindingImpl;
import unnamed.ActivityManageScanListBindingImpl;
import unnamed.ActivityMusicPlayerBinding;
import unnamed.ActivityPrivateVideosBinding;
import unnamed.ActivitySearchMusicBinding;
import unnamed.ActivitySearchVideoBinding;
import unnamed.ActivitySelectMusicBinding;
import unnamed.ActivitySetEnterPinBinding;
import unnamed.ActivityVideoPlayerBinding;
import unnamed.BottomSheetFavoriteMenuMoreBinding;
import unnamed.BottomSheetFolderMusicMenuMoreBinding;
import unnamed.BottomSheetFolderVideoMenuMoreBinding;
import unnamed.BottomSheetMusicMenuMoreBinding;
import unnamed.BottomSheetMusicQueueBinding;
import unnamed.BottomSheetNowPlayingMusicMenuMoreBinding;
import unnamed.BottomSheetPlayListMenuMoreBinding;
import unnamed.BottomSheetPlayListMusicMenuBinding;
import unnamed.BottomSheetPlaylistBinding;
import unnamed.BottomSheetPrivateVideoMenuMoreBinding;
import unnamed.BottomSheetSearchVideoMenuMoreBinding;
import unnamed.BottomSheetVideoMenuMoreBinding;
import unnamed.BottomSheetVideoPlayListBinding;
import unnamed.BottomSheetVideoPlayListLandBinding;
import unnamed.BottomSheetVideoQueueBinding;
import unnamed.DialogDetailBindingImpl;
import unnamed.DialogInputNameBinding;
import unnamed.DialogSortBinding;
import unnamed.DialogWarningOverlayPermissionBinding;
import unnamed.EqualizerViewBinding;
import unnamed.FragmentFolderMusicBinding;
import unnamed.FragmentFolderVideoBinding;
import unnamed.FragmentManageScanMusicBinding;
import unnamed.FragmentManageScanVideoBinding;
import unnamed.FragmentMusicBinding;
import unnamed.FragmentPlayListBinding;
import unnamed.FragmentSettingsBinding;
import unnamed.FragmentTabMusicBinding;
import unnamed.FragmentVideoBindingImpl;
import unnamed.ItemBottomSheetVideoPlayListBinding;
import unnamed.ItemDetailPlaylistBinding;
import unnamed.ItemEqualizerBinding;
import unnamed.ItemFolderMusicBinding;
import unnamed.ItemFolderVideoBinding;
import unnamed.ItemFullListVideoBinding;
import unnamed.ItemGridVideoBinding;
import unnamed.ItemListMusicBinding;
import unnamed.ItemListVideoBinding;
import unnamed.ItemManageScanVideoBinding;
import unnamed.ItemMusicBinding;
import unnamed.ItemPlayListBinding;
import unnamed.ItemPlayListBottomSheetBinding;
import unnamed.ItemPlayingQueueMusicBinding;
import unnamed.ItemPlayingQueueVideoBinding;
import unnamed.ItemSearchMusicHistoryBinding;
import unnamed.ItemSearchMusicResultBinding;
import unnamed.ItemSearchVideoHistoryBinding;
import unnamed.ItemSearchVideoResultBinding;
import unnamed.ItemSelectSongBinding;
import unnamed.ItemShortcutMenuVideoBinding;
import unnamed.ItemVideoBinding;
import unnamed.LayoutBrightnessControllerBinding;
import unnamed.LayoutFileChooserBinding;
import unnamed.LayoutPopupVideoPlayerBinding;
import unnamed.LayoutSpeedControllerBinding;
import unnamed.LayoutVolumeControllerBinding;
import unnamed.MenuVideoMoreBinding;
import unnamed.ViewEnterPinBindingImpl;
import unnamed.ViewMiniMediaPlayingBinding;
import unnamed.ViewModifyPinBinding;
import unnamed.ViewSearchBoxBinding;
import unnamed.ViewSetEmailBinding;
import unnamed.ViewSetPinBinding;
import unnamed.WindowTimerBinding;

public class DataBinderMapperImpl extends DataBinderMapper {
	/**
	 * Keyed by R.layout resource id, valued by the number that selects a switch case below.
	 * SparseIntArray.get returns 0 for an absent key, so every stored value must stay positive: a
	 * layout mapped to 0 would look unregistered and get no binding. The initial capacity of 76
	 * equals the number of entries put below; the array would grow past it, so the figure only
	 * spares resizing.
	 */
	public static final SparseIntArray layoutIdMap = new SparseIntArray(76);
	static {
		// Each number here must equal the case label that builds this layout's binding, and the
		// numbers must stay distinct. If two layouts shared a number, both would reach the same
		// case, and the one whose tag differs from that case's string would throw
		// IllegalArgumentException.
		layoutIdMap.put(R.layout.activity_detail_play_list, 1);
		layoutIdMap.put(R.layout.activity_equalizer, 2);
		layoutIdMap.put(R.layout.activity_list_music, 3);
		layoutIdMap.put(R.layout.activity_list_video, 4);
		layoutIdMap.put(R.layout.activity_main, 5);
		layoutIdMap.put(R.layout.activity_manage_scan_list, 6);
		layoutIdMap.put(R.layout.activity_music_player, 7);
		layoutIdMap.put(R.layout.activity_private_videos, 8);
		layoutIdMap.put(R.layout.activity_search_music, 9);
		layoutIdMap.put(R.layout.activity_search_video, 10);
		layoutIdMap.put(R.layout.activity_select_music, 11);
		layoutIdMap.put(R.layout.activity_set_enter_pin, 12);
		layoutIdMap.put(R.layout.activity_video_player, 13);
		layoutIdMap.put(R.layout.bottom_sheet_favorite_menu_more, 14);
		layoutIdMap.put(R.layout.bottom_sheet_folder_music_menu_more, 15);
		layoutIdMap.put(R.layout.bottom_sheet_folder_video_menu_more, 16);
		layoutIdMap.put(R.layout.bottom_sheet_music_menu_more, 17);
		layoutIdMap.put(R.layout.bottom_sheet_music_queue, 18);
		layoutIdMap.put(R.layout.bottom_sheet_now_playing_music_menu_more, 19);
		layoutIdMap.put(R.layout.bottom_sheet_play_list_menu_more, 20);
		layoutIdMap.put(R.layout.bottom_sheet_play_list_music_menu, 21);
		layoutIdMap.put(R.layout.bottom_sheet_playlist, 22);
		layoutIdMap.put(R.layout.bottom_sheet_private_video_menu_more, 23);
		layoutIdMap.put(R.layout.bottom_sheet_search_video_menu_more, 24);
		layoutIdMap.put(R.layout.bottom_sheet_video_menu_more, 25);
		layoutIdMap.put(R.layout.bottom_sheet_video_play_list, 26);
		layoutIdMap.put(R.layout.bottom_sheet_video_queue, 27);
		layoutIdMap.put(R.layout.dialog_detail, 28);
		layoutIdMap.put(R.layout.dialog_input_name, 29);
		layoutIdMap.put(R.layout.dialog_sort, 30);
		layoutIdMap.put(R.layout.dialog_warning_overlay_permission, 31);
		layoutIdMap.put(R.layout.equalizer_view, 32);
		layoutIdMap.put(R.layout.fragment_folder_music, 33);
		layoutIdMap.put(R.layout.fragment_folder_video, 34);
		layoutIdMap.put(R.layout.fragment_manage_scan_music, 35);
		layoutIdMap.put(R.layout.fragment_manage_scan_video, 36);
		layoutIdMap.put(R.layout.fragment_music, 37);
		layoutIdMap.put(R.layout.fragment_play_list, 38);
		layoutIdMap.put(R.layout.fragment_settings, 39);
		layoutIdMap.put(R.layout.fragment_tab_music, 40);
		layoutIdMap.put(R.layout.fragment_video, 41);
		layoutIdMap.put(R.layout.item_bottom_sheet_video_play_list, 42);
		layoutIdMap.put(R.layout.item_detail_playlist, 43);
		layoutIdMap.put(R.layout.item_equalizer, 44);
		layoutIdMap.put(R.layout.item_folder_music, 45);
		layoutIdMap.put(R.layout.item_folder_video, 46);
		layoutIdMap.put(R.layout.item_full_list_video, 47);
		layoutIdMap.put(R.layout.item_grid_video, 48);
		layoutIdMap.put(R.layout.item_list_music, 49);
		layoutIdMap.put(R.layout.item_list_video, 50);
		layoutIdMap.put(R.layout.item_manage_scan_video, 51);
		layoutIdMap.put(R.layout.item_music, 52);
		layoutIdMap.put(R.layout.item_play_list, 53);
		layoutIdMap.put(R.layout.item_play_list_bottom_sheet, 54);
		layoutIdMap.put(R.layout.item_playing_queue_music, 55);
		layoutIdMap.put(R.layout.item_playing_queue_video, 56);
		layoutIdMap.put(R.layout.item_search_music_history, 57);
		layoutIdMap.put(R.layout.item_search_music_result, 58);
		layoutIdMap.put(R.layout.item_search_video_history, 59);
		layoutIdMap.put(R.layout.item_search_video_result, 60);
		layoutIdMap.put(R.layout.item_select_song, 61);
		layoutIdMap.put(R.layout.item_shortcut_menu_video, 62);
		layoutIdMap.put(R.layout.item_video, 63);
		layoutIdMap.put(R.layout.layout_brightness_controller, 64);
		layoutIdMap.put(R.layout.layout_file_chooser, 65);
		layoutIdMap.put(R.layout.layout_popup_video_player, 66);
		layoutIdMap.put(R.layout.layout_speed_controller, 67);
		layoutIdMap.put(R.layout.layout_volume_controller, 68);
		layoutIdMap.put(R.layout.menu_video_more, 69);
		layoutIdMap.put(R.layout.view_enter_pin, 70);
		layoutIdMap.put(R.layout.view_mini_media_playing, 71);
		layoutIdMap.put(R.layout.view_modify_pin, 72);
		layoutIdMap.put(R.layout.view_search_box, 73);
		layoutIdMap.put(R.layout.view_set_email, 74);
		// The numbers follow the alphabetical order of the layout names, but only the pairing with
		// the case labels matters. A new layout can take the next free number, or the later
		// entries and their case labels must be renumbered together.
		layoutIdMap.put(R.layout.view_set_pin, 75);
		// 76 is the highest number. It falls in batch 1, since (76 - 1) / 50 = 1. A layout
		// numbered above 100 would land in batch 2, which getDataBinder does not dispatch, so it would
		// silently get no binding.
		layoutIdMap.put(R.layout.window_timer, 76);
	}

	/**
	 * Returns the further mappers consulted alongside this one. The layouts use no binding
	 * adapters, so there are none.
	 */
	@Override
	public List<DataBinderMapper> collectDependencies() {
		// A fresh, empty list is built on each call, so no other mapper is consulted for these
		// layouts and callers may modify the list without touching shared state.
		ArrayList<DataBinderMapper> result = new ArrayList<DataBinderMapper>(1);
		return result;
	}

	/**
	 * Builds the binding for a layout whose single root view is given. A layoutId missing from
	 * layoutIdMap returns null, so unregistered layouts get no binding from this mapper. A
	 * registered layout either gets a new binding or causes an exception: a missing tag throws
	 * here, and a mismatched tag throws in the batch method.
	 */
	@Override
	public ViewDataBinding getDataBinder(DataBindingComponent component, View view,
			int layoutId) {
		// Example: R.layout.window_timer gives 76, while an unregistered id gives 0, the
		// SparseIntArray default, which the next test turns into a null result.
		int localizedLayoutId = layoutIdMap.get(layoutId);
		if(localizedLayoutId > 0) {
			// The tag is read once and passed to the batch method, which picks the binding class
			// by comparing it with strings such as "layout/window_timer_0".
			final Object tag = view.getTag();
			if(tag == null) {
				// This is a plain RuntimeException, while the batch methods throw
				// IllegalArgumentException, so a missing tag and a wrong tag surface as different
				// exception types.
				throw new RuntimeException("view must have a tag");
			}
			// layouts are handled in batches of 50
			int batch = (localizedLayoutId - 1) / 50;
			// Numbers 1 to 50 give batch 0. For 50, (50 - 1) / 50 = 0, while 51 gives 50 / 50 = 1,
			// which is why 51 is the first label of the second batch method.
			if(batch == 0) {
				return createBindingBatchOne(component, view, localizedLayoutId, tag);
			}
			// With 76 as the highest number in the map, this is the last batch reached. Both
			// branches return at once, so at most one batch method runs per call.
			if(batch == 1) {
				return createBindingBatchTwo(component, view, localizedLayoutId, tag);
			}
		}
		// Reached only for a layout absent from layoutIdMap, because every registered number falls
		// into batch 0 or 1.
		return null;
	}

	/**
	 * Variant for a layout given as several root views. A null or empty array returns null before
	 * any lookup. For a registered layout it only checks that the first view has a tag and
	 * constructs no binding, so every call that does not throw returns null.
	 */
	@Override
	public ViewDataBinding getDataBinder(DataBindingComponent component, View[] views,
			int layoutId) {
		// Guards the views[0] read below against a null or empty array.
		if(views == null || views.length == 0) {
			return null;
		}
		int localizedLayoutId = layoutIdMap.get(layoutId);
		// Unlike the single-view variant, an unregistered layout skips the tag check entirely and
		// falls straight to the null return.
		if(localizedLayoutId > 0) {
			// Only the first root view's tag is inspected; the remaining views are never read.
			final Object tag = views[0].getTag();
			if(tag == null) {
				throw new RuntimeException("view must have a tag");
			}
		}
		// Reached both for unregistered layouts and for registered ones whose first view carries a
		// tag.
		return null;
	}

	/**
	 * Builds the binding for numbers 1 to 50 by matching the tag against the string each layout
	 * accepts. A match constructs that binding class on the given view. Any other tag throws
	 * IllegalArgumentException naming the layout and echoing the tag. Being public, it can be
	 * called with any number and does no map lookup of its own, so the caller must pass a number
	 * already taken from layoutIdMap.
	 */
	public final ViewDataBinding createBindingBatchOne(DataBindingComponent component, View view, final int localizedLayoutId, final Object tag) {
		switch(localizedLayoutId) {
			// The prefix and the "_0" ending must both match exactly, because String.equals
			// compares every character including case. A tag for the right layout with another
			// ending still throws, even though the layout number was found.
			case  1: {
				// Calling equals on the string literal means a null tag compares as false instead
				// of throwing a NullPointerException. The tag then reaches the exception message
				// as "null", which matters only when this public method is called directly,
				// because getDataBinder already rejects a null tag.
				if("layout/activity_detail_play_list_0".equals(tag)) {
					return new ActivityDetailPlayListBinding(component, view);
				}
				// Thrown for any non-matching tag, including one that belongs to a different
				// layout. The message carries both the expected layout name and the received tag,
				// so a numbering mix-up between the map and these cases can be traced from it.
				throw new IllegalArgumentException("The tag for activity_detail_play_list is invalid. Received: " + tag);
			}
			case  2: {
				if("layout/activity_equalizer_0".equals(tag)) {
					return new ActivityEqualizerBinding(component, view);
				}
				throw new IllegalArgumentException("The tag for activity_equalizer is invalid. Received: " + tag);
			}
			case  3: {
				if("layout/activity_list_music_0".equals(tag)) {
					return new ActivityListMusicBinding(component, view);
				}
				throw new IllegalArgumentException("The tag for activity_list_music is invalid. Received: " + tag);
			}
			case  4: {
				if("layout/activity_list_video_0".equals(tag)) {
					return new ActivityListVideoBinding(component, view);
				}
				throw new IllegalArgumentException("The tag for activity_list_video is invalid. Received: " + tag);
			}
			case  5: {
				if("layout/activity_main_0".equals(tag)) {
					// The object built here is an ActivityMainBindingImpl. Callers receive it only
					// as ViewDataBinding and must cast it to reach anything beyond that type.
					return new ActivityMainBindingImpl(component, view);
				}
				throw new IllegalArgumentException("The tag for activity_main is invalid. Received: " + tag);
			}
			case  6: {
				if("layout/activity_manage_scan_list_0".equals(tag)) {
					return new ActivityManageScanListBindingImpl(component, view);
				}
				throw new IllegalArgumentException("The tag for activity_manage_scan_list is invalid. Received: " + tag);
			}
			case  7: {
				if("layout/activity_music_player_0".equals(tag)) {
					return new ActivityMusicPlayerBinding(component, view);
				}
				throw new IllegalArgumentException("The tag for activity_music_player is invalid. Received: " + tag);
			}
			case  8: {
				if("layout/activity_private_videos_0".equals(tag)) {
					return new ActivityPrivateVideosBinding(component, view);
				}
				throw new IllegalArgumentException("The tag for activity_private_videos is invalid. Received: " + tag);
			}
			case  9: {
				if("layout/activity_search_music_0".equals(tag)) {
					return new ActivitySearchMusicBinding(component, view);
				}
				throw new IllegalArgumentException("The tag for activity_search_music is invalid. Received: " + tag);
			}
			case  10: {
				if("layout/activity_search_video_0".equals(tag)) {
					return new ActivitySearchVideoBinding(component, view);
				}
				throw new IllegalArgumentException("The tag for activity_search_video is invalid. Received: " + tag);
			}
			case  11: {
				if("layout/activity_select_music_0".equals(tag)) {
					return new ActivitySelectMusicBinding(component, view);
				}
				throw new IllegalArgumentException("The tag for activity_select_music is invalid. Received: " + tag);
			}
			case  12: {
				if("layout/activity_set_enter_pin_0".equals(tag)) {
					return new ActivitySetEnterPinBinding(component, view);
				}
				throw new IllegalArgumentException("The tag for activity_set_enter_pin is invalid. Received: " + tag);
			}
			case  13: {
				if("layout/activity_video_player_0".equals(tag)) {
					return new ActivityVideoPlayerBinding(component, view);
				}
				throw new IllegalArgumentException("The tag for activity_video_player is invalid. Received: " + tag);
			}
			case  14: {
				if("layout/bottom_sheet_favorite_menu_more_0".equals(tag)) {
					return new BottomSheetFavoriteMenuMoreBinding(component, view);
				}
				throw new IllegalArgumentException("The tag for bottom_sheet_favorite_menu_more is invalid. Received: " + tag);
			}
			case  15: {
				if("layout/bottom_sheet_folder_music_menu_more_0".equals(tag)) {
					return new BottomSheetFolderMusicMenuMoreBinding(component, view);
				}
				throw new IllegalArgumentException("The tag for bottom_sheet_folder_music_menu_more is invalid. Received: " + tag);
			}
			case  16: {
				if("layout/bottom_sheet_folder_video_menu_more_0".equals(tag)) {
					return new BottomSheetFolderVideoMenuMoreBinding(component, view);
				}
				throw new IllegalArgumentException("The tag for bottom_sheet_folder_video_menu_more is invalid. Received: " + tag);
			}
			case  17: {
				if("layout/bottom_sheet_music_menu_more_0".equals(tag)) {
					return new BottomSheetMusicMenuMoreBinding(component, view);
				}
				throw new IllegalArgumentException("The tag for bottom_sheet_music_menu_more is invalid. Received: " + tag);
			}
			case  18: {
				if("layout/bottom_sheet_music_queue_0".equals(tag)) {
					return new BottomSheetMusicQueueBinding(component, view);
				}
				throw new IllegalArgumentException("The tag for bottom_sheet_music_queue is invalid. Received: " + tag);
			}
			case  19: {
				if("layout/bottom_sheet_now_playing_music_menu_more_0".equals(tag)) {
					return new BottomSheetNowPlayingMusicMenuMoreBinding(component, view);
				}
				throw new IllegalArgumentException("The tag for bottom_sheet_now_playing_music_menu_more is invalid. Received: " + tag);
			}
			case  20: {
				if("layout/bottom_sheet_play_list_menu_more_0".equals(tag)) {
					return new BottomSheetPlayListMenuMoreBinding(component, view);
				}
				throw new IllegalArgumentException("The tag for bottom_sheet_play_list_menu_more is invalid. Received: " + tag);
			}
			case  21: {
				if("layout/bottom_sheet_play_list_music_menu_0".equals(tag)) {
					return new BottomSheetPlayListMusicMenuBinding(component, view);
				}
				throw new IllegalArgumentException("The tag for bottom_sheet_play_list_music_menu is invalid. Received: " + tag);
			}
			case  22: {
				if("layout/bottom_sheet_playlist_0".equals(tag)) {
					return new BottomSheetPlaylistBinding(component, view);
				}
				throw new IllegalArgumentException("The tag for bottom_sheet_playlist is invalid. Received: " + tag);
			}
			case  23: {
				if("layout/bottom_sheet_private_video_menu_more_0".equals(tag)) {
					return new BottomSheetPrivateVideoMenuMoreBinding(component, view);
				}
				throw new IllegalArgumentException("The tag for bottom_sheet_private_video_menu_more is invalid. Received: " + tag);
			}
			case  24: {
				if("layout/bottom_sheet_search_video_menu_more_0".equals(tag)) {
					return new BottomSheetSearchVideoMenuMoreBinding(component, view);
				}
				throw new IllegalArgumentException("The tag for bottom_sheet_search_video_menu_more is invalid. Received: " + tag);
			}
			case  25: {
				if("layout/bottom_sheet_video_menu_more_0".equals(tag)) {
					return new BottomSheetVideoMenuMoreBinding(component, view);
				}
				throw new IllegalArgumentException("The tag for bottom_sheet_video_menu_more is invalid. Received: " + tag);
			}
			// This is the only layout with two accepted tags. A root view tagged from the
			// layout-land resource folder gets BottomSheetVideoPlayListLandBinding, and one tagged
			// from the plain layout folder gets the portrait class. Both share number 26 because
			// both share one R.layout id.
			case  26: {
				if("layout/bottom_sheet_video_play_list_0".equals(tag)) {
					return new BottomSheetVideoPlayListBinding(component, view);
				}
				// Example: the tag "layout-land/bottom_sheet_video_play_list_0" fails the first
				// equals and matches here. The order of the two checks does not matter, since a
				// tag can equal at most one of the strings.
				if("layout-land/bottom_sheet_video_play_list_0".equals(tag)) {
					return new BottomSheetVideoPlayListLandBinding(component, view);
				}
				throw new IllegalArgumentException("The tag for bottom_sheet_video_play_list is invalid. Received: " + tag);
			}
			case  27: {
				if("layout/bottom_sheet_video_queue_0".equals(tag)) {
					return new BottomSheetVideoQueueBinding(component, view);
				}
				throw new IllegalArgumentException("The tag for bottom_sheet_video_queue is invalid. Received: " + tag);
			}
			case  28: {
				if("layout/dialog_detail_0".equals(tag)) {
					return new DialogDetailBindingImpl(component, view);
				}
				throw new IllegalArgumentException("The tag for dialog_detail is invalid. Received: " + tag);
			}
			case  29: {
				if("layout/dialog_input_name_0".equals(tag)) {
					return new DialogInputNameBinding(component, view);
				}
				throw new IllegalArgumentException("The tag for dialog_input_name is invalid. Received: " + tag);
			}
			case  30: {
				if("layout/dialog_sort_0".equals(tag)) {
					return new DialogSortBinding(component, view);
				}
				throw new IllegalArgumentException("The tag for dialog_sort is invalid. Received: " + tag);
			}
			case  31: {
				if("layout/dialog_warning_overlay_permission_0".equals(tag)) {
					return new DialogWarningOverlayPermissionBinding(component, view);
				}
				throw new IllegalArgumentException("The tag for dialog_warning_overlay_permission is invalid. Received: " + tag);
			}
			case  32: {
				if("layout/equalizer_view_0".equals(tag)) {
					return new EqualizerViewBinding(component, view);
				}
				throw new IllegalArgumentException("The tag for equalizer_view is invalid. Received: " + tag);
			}
			case  33: {
				if("layout/fragment_folder_music_0".equals(tag)) {
					return new FragmentFolderMusicBinding(component, view);
				}
				throw new IllegalArgumentException("The tag for fragment_folder_music is invalid. Received: " + tag);
			}
			case  34: {
				if("layout/fragment_folder_video_0".equals(tag)) {
					return new FragmentFolderVideoBinding(component, view);
				}
				throw new IllegalArgumentException("The tag for fragment_folder_video is invalid. Received: " + tag);
			}
			case  35: {
				if("layout/fragment_manage_scan_music_0".equals(tag)) {
					return new FragmentManageScanMusicBinding(component, view);
				}
				throw new IllegalArgumentException("The tag for fragment_manage_scan_music is invalid. Received: " + tag);
			}
			case  36: {
				if("layout/fragment_manage_scan_video_0".equals(tag)) {
					return new FragmentManageScanVideoBinding(component, view);
				}
				throw new IllegalArgumentException("The tag for fragment_manage_scan_video is invalid. Received: " + tag);
			}
			case  37: {
				if("layout/fragment_music_0".equals(tag)) {
					return new FragmentMusicBinding(component, view);
				}
				throw new IllegalArgumentException("The tag for fragment_music is invalid. Received: " + tag);
			}
			case  38: {
				if("layout/fragment_play_list_0".equals(tag)) {
					return new FragmentPlayListBinding(component, view);
				}
				throw new IllegalArgumentException("The tag for fragment_play_list is invalid. Received: " + tag);
			}
			case  39: {
				if("layout/fragment_settings_0".equals(tag)) {
					return new FragmentSettingsBinding(component, view);
				}
				throw new IllegalArgumentException("The tag for fragment_settings is invalid. Received: " + tag);
			}
			case  40: {
				if("layout/fragment_tab_music_0".equals(tag)) {
					return new FragmentTabMusicBinding(component, view);
				}
				throw new IllegalArgumentException("The tag for fragment_tab_music is invalid. Received: " + tag);
			}
			case  41: {
				if("layout/fragment_video_0".equals(tag)) {
					return new FragmentVideoBindingImpl(component, view);
				}
				throw new IllegalArgumentException("The tag for fragment_video is invalid. Received: " + tag);
			}
			case  42: {
				if("layout/item_bottom_sheet_video_play_list_0".equals(tag)) {
					return new ItemBottomSheetVideoPlayListBinding(component, view);
				}
				throw new IllegalArgumentException("The tag for item_bottom_sheet_video_play_list is invalid. Received: " + tag);
			}
			case  43: {
				if("layout/item_detail_playlist_0".equals(tag)) {
					return new ItemDetailPlaylistBinding(component, view);
				}
				throw new IllegalArgumentException("The tag for item_detail_playlist is invalid. Received: " + tag);
			}
			case  44: {
				if("layout/item_equalizer_0".equals(tag)) {
					return new ItemEqualizerBinding(component, view);
				}
				throw new IllegalArgumentException("The tag for item_equalizer is invalid. Received: " + tag);
			}
			case  45: {
				if("layout/item_folder_music_0".equals(tag)) {
					return new ItemFolderMusicBinding(component, view);
				}
				throw new IllegalArgumentException("The tag for item_folder_music is invalid. Received: " + tag);
			}
			case  46: {
				if("layout/item_folder_video_0".equals(tag)) {
					return new ItemFolderVideoBinding(component, view);
				}
				throw new IllegalArgumentException("The tag for item_folder_video is invalid. Received: " + tag);
			}
			case  47: {
				if("layout/item_full_list_video_0".equals(tag)) {
					return new ItemFullListVideoBinding(component, view);
				}
				throw new IllegalArgumentException("The tag for item_full_list_video is invalid. Received: " + tag);
			}
			case  48: {
				if("layout/item_grid_video_0".equals(tag)) {
					return new ItemGridVideoBinding(component, view);
				}
				throw new IllegalArgumentException("The tag for item_grid_video is invalid. Received: " + tag);
			}
			case  49: {
				if("layout/item_list_music_0".equals(tag)) {
					return new ItemListMusicBinding(component, view);
				}
				throw new IllegalArgumentException("The tag for item_list_music is invalid. Received: " + tag);
			}
			case  50: {
				if("layout/item_list_video_0".equals(tag)) {
					return new ItemListVideoBinding(component, view);
				}
				throw new IllegalArgumentException("The tag for item_list_video is invalid. Received: " + tag);
			}
		}
		// Reached only for numbers outside 1..50. Given the batch arithmetic in getDataBinder, that happens
		// only when this method is called directly.
		return null;
	}

	/**
	 * Uses the same tag-matching scheme for numbers 51 to 76, the batch getDataBinder selects when
	 * (number - 1) / 50 is 1. A layout given number 77 in the map would also need a case here, or
	 * this switch lets it fall through to the null return.
	 */
	public final ViewDataBinding createBindingBatchTwo(DataBindingComponent component, View view, final int localizedLayoutId, final Object tag) {
		switch(localizedLayoutId) {
			// The case labels continue straight on from the first batch method. Each number must
			// live in exactly one of the two switches, and the choice is set by the division in
			// getDataBinder, not by where the label is written.
			case  51: {
				if("layout/item_manage_scan_video_0".equals(tag)) {
					return new ItemManageScanVideoBinding(component, view);
				}
				throw new IllegalArgumentException("The tag for item_manage_scan_video is invalid. Received: " + tag);
			}
			case  52: {
				if("layout/item_music_0".equals(tag)) {
					return new ItemMusicBinding(component, view);
				}
				throw new IllegalArgumentException("The tag for item_music is invalid. Received: " + tag);
			}
			case  53: {
				if("layout/item_play_list_0".equals(tag)) {
					return new ItemPlayListBinding(component, view);
				}
				throw new IllegalArgumentException("The tag for item_play_list is invalid. Received: " + tag);
			}
			case  54: {
				if("layout/item_play_list_bottom_sheet_0".equals(tag)) {
					return new ItemPlayListBottomSheetBinding(component, view);
				}
				throw new IllegalArgumentException("The tag for item_play_list_bottom_sheet is invalid. Received: " + tag);
			}
			case  55: {
				if("layout/item_playing_queue_music_0".equals(tag)) {
					return new ItemPlayingQueueMusicBinding(component, view);
				}
				throw new IllegalArgumentException("The tag for item_playing_queue_music is invalid. Received: " + tag);
			}
			case  56: {
				if("layout/item_playing_queue_video_0".equals(tag)) {
					return new ItemPlayingQueueVideoBinding(component, view);
				}
				throw new IllegalArgumentException("The tag for item_playing_queue_video is invalid. Received: " + tag);
			}
			case  57: {
				if("layout/item_search_music_history_0".equals(tag)) {
					return new ItemSearchMusicHistoryBinding(component, view);
				}
				throw new IllegalArgumentException("The tag for item_search_music_history is invalid. Received: " + tag);
			}
			case  58: {
				if("layout/item_search_music_result_0".equals(tag)) {
					return new ItemSearchMusicResultBinding(component, view);
				}
				throw new IllegalArgumentException("The tag for item_search_music_result is invalid. Received: " + tag);
			}
			case  59: {
				if("layout/item_search_video_history_0".equals(tag)) {
					return new ItemSearchVideoHistoryBinding(component, view);
				}
				throw new IllegalArgumentException("The tag for item_search_video_history is invalid. Received: " + tag);
			}
			case  60: {
				if("layout/item_search_video_result_0".equals(tag)) {
					return new ItemSearchVideoResultBinding(component, view);
				}
				throw new IllegalArgumentException("The tag for item_search_video_result is invalid. Received: " + tag);
			}
			case  61: {
				if("layout/item_select_song_0".equals(tag)) {
					return new ItemSelectSongBinding(component, view);
				}
				throw new IllegalArgumentException("The tag for item_select_song is invalid. Received: " + tag);
			}
			case  62: {
				if("layout/item_shortcut_menu_video_0".equals(tag)) {
					return new ItemShortcutMenuVideoBinding(component, view);
				}
				throw new IllegalArgumentException("The tag for item_shortcut_menu_video is invalid. Received: " + tag);
			}
			case  63: {
				if("layout/item_video_0".equals(tag)) {
					return new ItemVideoBinding(component, view);
				}
				throw new IllegalArgumentException("The tag for item_video is invalid. Received: " + tag);
			}
			case  64: {
				if("layout/layout_brightness_controller_0".equals(tag)) {
					return new LayoutBrightnessControllerBinding(component, view);
				}
				throw new IllegalArgumentException("The tag for layout_brightness_controller is invalid. Received: " + tag);
			}
			case  65: {
				if("layout/layout_file_chooser_0".equals(tag)) {
					return new LayoutFileChooserBinding(component, view);
				}
				throw new IllegalArgumentException("The tag for layout_file_chooser is invalid. Received: " + tag);
			}
			case  66: {
				if("layout/layout_popup_video_player_0".equals(tag)) {
					return new LayoutPopupVideoPlayerBinding(component, view);
				}
				throw new IllegalArgumentException("The tag for layout_popup_video_player is invalid. Received: " + tag);
			}
			case  67: {
				if("layout/layout_speed_controller_0".equals(tag)) {
					return new LayoutSpeedControllerBinding(component, view);
				}
				throw new IllegalArgumentException("The tag for layout_speed_controller is invalid. Received: " + tag);
			}
			case  68: {
				if("layout/layout_volume_controller_0".equals(tag)) {
					return new LayoutVolumeControllerBinding(component, view);
				}
				throw new IllegalArgumentException("The tag for layout_volume_controller is invalid. Received: " + tag);
			}
			case  69: {
				if("layout/menu_video_more_0".equals(tag)) {
					return new MenuVideoMoreBinding(component, view);
				}
				throw new IllegalArgumentException("The tag for menu_video_more is invalid. Received: " + tag);
			}
			case  70: {
				if("layout/view_enter_pin_0".equals(tag)) {
					// Like a few other cases, this one constructs a class ending in Impl. The tag
					// test is the same; only the type built differs.
					return new ViewEnterPinBindingImpl(component, view);
				}
				throw new IllegalArgumentException("The tag for view_enter_pin is invalid. Received: " + tag);
			}
			case  71: {
				if("layout/view_mini_media_playing_0".equals(tag)) {
					return new ViewMiniMediaPlayingBinding(component, view);
				}
				throw new IllegalArgumentException("The tag for view_mini_media_playing is invalid. Received: " + tag);
			}
			case  72: {
				if("layout/view_modify_pin_0".equals(tag)) {
					return new ViewModifyPinBinding(component, view);
				}
				throw new IllegalArgumentException("The tag for view_modify_pin is invalid. Received: " + tag);
			}
			case  73: {
				if("layout/view_search_box_0".equals(tag)) {
					return new ViewSearchBoxBinding(component, view);
				}
				throw new IllegalArgumentException("The tag for view_search_box is invalid. Received: " + tag);
			}
			case  74: {
				if("layout/view_set_email_0".equals(tag)) {
					return new ViewSetEmailBinding(component, view);
				}
				throw new IllegalArgumentException("The tag for view_set_email is invalid. Received: " + tag);
			}
			case  75: {
				if("layout/view_set_pin_0".equals(tag)) {
					return new ViewSetPinBinding(component, view);
				}
				throw new IllegalArgumentException("The tag for view_set_pin is invalid. Received: " + tag);
			}
			// Matches the map's last entry. If window_timer were renumbered in the map without
			// changing this label, it would reach a case expecting another layout's tag and throw.
			case  76: {
				if("layout/window_timer_0".equals(tag)) {
					return new WindowTimerBinding(component, view);
				}
				throw new IllegalArgumentException("The tag for window_timer is invalid. Received: " + tag);
			}
		}
		// Reached only for numbers outside 51..76. Given the batch arithmetic in getDataBinder, that happens
		// only when this method is called directly.
		return null;
	}

	/**
	 * Returns the layout id for a tag such as "layout/view_set_pin_0" (or "layout-land/..."), or 0
	 * when the tag names no layout.
	 */
	@Override
	public int getLayoutId(String tag) {
		// Rejects tags that have no '/' or do not end in "_0" before any reflection is done. A
		// null tag returns 0 rather than throwing.
		if(tag == null || tag.indexOf('/') < 0 || !tag.endsWith("_0")) {
			return 0;
		}
		// Takes the text between the first '/' and the final two characters. Example:
		// "layout-land/bottom_sheet_video_play_list_0" gives "bottom_sheet_video_play_list", so
		// both orientations resolve to the same resource id.
		String name = tag.substring(tag.indexOf('/') + 1, tag.length() - 2);
		try {
			// Looks up a public field of that name on R.layout and reads it as an int.
			// getInt(null) needs no instance because R.layout fields are static.
			int layoutId = R.layout.class.getField(name).getInt(null);
			// Only names registered in layoutIdMap count, so a layout that exists in R.layout but
			// has no binding here still yields 0.
			return layoutIdMap.get(layoutId) > 0 ? layoutId : 0;
		} catch (ReflectiveOperationException e) {
			// A name with no matching field, such as one with a typo, lands here and yields 0
			// instead of propagating the exception.
			return 0;
		}
	}

	/**
	 * The layouts declare no variables, so the only binding id is 0, "_all".
	 */
	@Override
	public String convertBrIdToString(int localId) {
		// Id 0 maps to "_all" and every other id, negative ones included, maps to null. No lookup
		// table is kept.
		return localId == 0 ? "_all" : null;
	}
}
