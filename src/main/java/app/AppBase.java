/*
 * Supplies pager pages, one stretched image for each entry of slides. instantiateItem creates the
 * view and adds it to the container, and that same view is the page key, so isViewFromObject
 * compares by identity and destroyItem removes it.
 */
package app;

import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import androidx.viewpager.widget.PagerAdapter;

import com.jallezo.holahola.R;

/** The onboarding slides: one image a page. */
public class AppBase extends PagerAdapter {
    public int[] slides = {R.drawable.slide_one, R.drawable.slide_two, R.drawable.slide_three};

    @Override
    public int getCount() {
        return slides.length;
    }

    @Override
    public boolean isViewFromObject(View view, Object object) {
        return view == object;
    }

    @Override
    public Object instantiateItem(ViewGroup container, int position) {
        ImageView imageView = new ImageView(container.getContext());
        // FIT_XY stretches the image to the view's size and ignores the aspect ratio.
        imageView.setScaleType(ImageView.ScaleType.FIT_XY);
        imageView.setImageResource(slides[position]);
        container.addView(imageView);
        return imageView;
    }

    @Override
    public void destroyItem(ViewGroup container, int position, Object object) {
        container.removeView((View) object);
    }
}
