/*
 * A search field that starts collapsed behind a hint button and expands on tap. initView inflates
 * the layout into this view and routes both buttons to onClick. Tapping the hint hides it, shows
 * the search layout and opens the keyboard on the text field, while the clear button empties the
 * field. setText and addTextWatcher forward to that field so callers can fill it and observe
 * typing.
 */
package com.app.videoplayer.ui.components;

import android.content.Context;
import android.text.TextWatcher;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.databinding.DataBindingUtil;

import mediaplayer.musicplayer.videoplayer.allformat.R;

import unnamed.KeyboardUtils;
import unnamed.SearchBoxBinding;

public class SearchBox extends ConstraintLayout implements View.OnClickListener {
    public SearchBoxBinding binding;
    
    public SearchBox(Context context) {
        super(context);
        initView(context, null);
    }

    public SearchBox(Context context, AttributeSet attrs) {
        super(context, attrs);
        initView(context, attrs);
    }

    public SearchBox(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        initView(context, attrs);
    }

    /**
     * attachToRoot is true, so the layout's views become children of this ConstraintLayout; attrs
     * is accepted but not read.
     */
    public final void initView(Context context, AttributeSet attrs) {
        binding = DataBindingUtil.inflate(LayoutInflater.from(context), R.layout.view_search_box, this, true);

        binding.btnHint.setOnClickListener(this);
        binding.btnClear.setOnClickListener(this);
    }

    @Override
    public void onClick(View v) {
        int id = v.getId();
        if (id == R.id.btn_clear) {
            // Setting empty text also notifies any watchers added through addTextWatcher, so they
            // see the cleared query.
            binding.edtSearch.setText("");
        } else if (id == R.id.btn_hint) {
            // GONE rather than INVISIBLE, so the hint frees its space for the search layout.
            binding.btnHint.setVisibility(View.GONE);
            binding.layoutSearch.setVisibility(View.VISIBLE);
            KeyboardUtils.showKeyboard(binding.edtSearch);
        }
    }

    public void setText(String text) {
        if (binding != null && binding.edtSearch != null) {
            binding.edtSearch.setText(text);
        }
    }

    public void addTextWatcher(TextWatcher watcher) {
        if (binding != null && binding.edtSearch != null) {
            binding.edtSearch.addTextChangedListener(watcher);
        }
    }
}
