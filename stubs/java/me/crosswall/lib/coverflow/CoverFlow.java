// Stand-in for the coverflow library's CoverFlow (not served by any registry): the builder sets
// the pager's page margin and a page transformer that scales the side pages down.
package me.crosswall.lib.coverflow;

import android.support.v4.view.ViewPager;
import android.view.View;

public class CoverFlow {

    public static class Builder {
        private ViewPager viewPager;
        private float scale;
        private float pagerMargin;
        private float spaceSize;

        public Builder with(ViewPager viewPager) {
            this.viewPager = viewPager;
            return this;
        }

        public Builder scale(float scale) {
            this.scale = scale;
            return this;
        }

        public Builder pagerMargin(float pagerMargin) {
            this.pagerMargin = pagerMargin;
            return this;
        }

        public Builder spaceSize(float spaceSize) {
            this.spaceSize = spaceSize;
            return this;
        }

        public void build() {
            viewPager.setPageMargin((int) pagerMargin);
            viewPager.setPageTransformer(false, new ViewPager.PageTransformer() {
                @Override
                public void transformPage(View page, float position) {
                    float side = Math.min(1f, Math.abs(position));
                    page.setScaleX(1f - scale * side);
                    page.setScaleY(1f - scale * side);
                    page.setTranslationX(-position * spaceSize);
                }
            });
        }
    }
}
