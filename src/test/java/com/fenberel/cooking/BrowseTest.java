/*
 * Robolectric tests that browse the app's three levels of screens: MainCategory lists the
 * categories, SubCategory lists a category's dishes two to a row, and DetailCategory shows one
 * dish. Each test opens a screen, taps a view, then takes the intent that screen started and
 * builds the matching activity with next(), so the path follows the Global fields that each tap is
 * checked to set. The database is copied before every test, and tests that check images first
 * place the sample expansion file. Without that file, a dish's banner stays empty.
 */
package com.fenberel.cooking;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Typeface;
import android.graphics.drawable.BitmapDrawable;
import android.os.Environment;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.google.android.gms.ads.AdView;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.fakes.RoboMenu;

import java.io.File;

@RunWith(RobolectricTestRunner.class)
public class BrowseTest {
    /**
     * This is the folder and main.<version>.<package>.obb name that APKExpansionSupport builds for
     * main version 1 of this package, so screens reading the expansion file find this copy.
     */
    final File obb = new File(Environment.getExternalStorageDirectory(),
            "Android/obb/com.fenberel.cooking/main.1.com.fenberel.cooking.obb");

    @Before
    public void copyDatabase() {
        // Every screen fills its lists from the database, so the bundled copy is put in place
        // before each test.
        new DBHelper(RuntimeEnvironment.getApplication()).createDataBase();
    }

    /** Starts the screen that the last one started, as Android would. */
    static <T extends Activity> T next(Activity from, Class<T> expected) {
        // getNextStartedActivity removes the intent from the shadow's queue, so a second call sees
        // the one after it. If nothing was started it returns null, and the next line then throws
        // NullPointerException instead of failing the assert.
        Intent intent = shadowOf(from).getNextStartedActivity();
        assertEquals(expected.getName(), intent.getComponent().getClassName());
        // Building with the started intent gives the new screen the same extras, and setup() runs
        // it through create, start, resume and visible, as a launch would.
        return Robolectric.buildActivity(expected, intent).setup().get();
    }

    /** Taps category row N on MainCategory and opens the dishes that it starts. */
    static SubCategory openCategory(int row) {
        MainCategory main = Robolectric.setupActivity(MainCategory.class);
        ((ViewGroup) main.findViewById(R.id.contentholder)).getChildAt(row).performClick();
        return next(main, SubCategory.class);
    }

    static String text(View row, int id) {
        return ((TextView) row.findViewById(id)).getText().toString();
    }

    /** The bold bamini face that a name or header is to carry. */
    static void assertBoldFace(Typeface face, View row, int id) {
        // The expected face is the screen's own loaded face made bold, so a view left in the
        // default face or in plain weight fails.
        assertEquals(Typeface.create(face, Typeface.BOLD), ((TextView) row.findViewById(id)).getTypeface());
    }

    static Bitmap bitmap(View row, int id) {
        BitmapDrawable drawable = (BitmapDrawable) ((ImageView) row.findViewById(id)).getDrawable();
        // A null result means the ImageView got no drawable; the empty-banner test relies on this.
        return drawable == null ? null : drawable.getBitmap();
    }

    @Test
    public void categoriesListEveryRowInTableOrderAndOpenTheTappedOne() {
        MainCategory main = Robolectric.setupActivity(MainCategory.class);
        ViewGroup list = main.findViewById(R.id.contentholder);
        String[] names = {"Chatni vagaigal", "Kuzhambu vagaigal", "Inippu vagaigal"};
        int[] images = {R.drawable.main_image_1, R.drawable.main_image_2, R.drawable.main_image_3};
        // An exact count ensures there is no extra or missing category row, and index i pairs each
        // row with its name and image.
        assertEquals(names.length, list.getChildCount());
        for (int i = 0; i < names.length; i++) {
            View row = list.getChildAt(i);
            assertEquals(names[i], text(row, R.id.main_item_name));
            assertBoldFace(main.face, row, R.id.main_item_name);
            ImageView image = row.findViewById(R.id.image_main_category);
            // getCreatedFromResId tells which drawable resource built the image, so a row showing
            // another category's picture fails.
            assertEquals(images[i], shadowOf(image.getDrawable()).getCreatedFromResId());
        }
        ViewGroup footer = main.findViewById(R.id.footerholder);
        // The footer's first child is the ad banner, a grey AdView strip here.
        assertTrue(footer.getChildAt(0) instanceof AdView);

        // Tapping the second row records that category's id "2" and its caption in Global and
        // finishes MainCategory. Because of that finish, going back from SubCategory has to start
        // MainCategory afresh, as the dish test checks.
        list.getChildAt(1).performClick();
        assertEquals("2", Global.master_id);
        assertEquals("Kuzhambu vagaigal", Global.main_caption_hdr);
        assertTrue(main.isFinishing());
        next(main, SubCategory.class);
    }

    @Test
    public void dishesShowTwoToARowWithTheirImagesAndOpenTheTappedDish() throws Exception {
        SplashscreenTest.placeExpansionFile(obb);
        SubCategory dishes = openCategory(0);

        View screen = dishes.getWindow().getDecorView();
        assertEquals("Chatni vagaigal", text(screen, R.id.header_caption));
        assertBoldFace(dishes.face, screen, R.id.header_caption);
        ViewGroup list = dishes.findViewById(R.id.contentholder);
        // Three dishes need two rows: the first holds two dishes and the second holds one.
        assertEquals(2, list.getChildCount());
        View first = list.getChildAt(0);
        View second = list.getChildAt(1);
        assertEquals("Thengai chatni", text(first, R.id.sub_item_name_1));
        assertEquals("Thakkali chatni", text(first, R.id.sub_item_name_2));
        assertEquals("Pudhina chatni", text(second, R.id.sub_item_name_1));
        // The unused right half is INVISIBLE rather than GONE, so it keeps its space and the lone
        // dish stays half the row wide.
        assertEquals(View.INVISIBLE, second.findViewById(R.id.part_two).getVisibility());
        // Each sample image has its own width (161, 171, 181), so these checks show every slot got
        // its own dish's picture from the expansion file.
        assertEquals(161, bitmap(first, R.id.image_sub_category_1).getWidth());
        assertEquals(171, bitmap(first, R.id.image_sub_category_2).getWidth());
        assertEquals(181, bitmap(second, R.id.image_sub_category_1).getWidth());

        second.findViewById(R.id.image_sub_category_1).performClick();
        // The third dish's tap stores its product id "103" and name for DetailCategory to read.
        assertEquals("103", Global.detail_pid);
        assertEquals("Pudhina chatni", Global.inner_main_caption_hdr);
        next(dishes, DetailCategory.class);

        // This fresh SubCategory still reads the Global values set above; its back press must
        // start MainCategory.
        SubCategory again = Robolectric.setupActivity(SubCategory.class);
        again.onBackPressed();
        next(again, MainCategory.class);
    }

    @Test
    public void anEmptyCategoryShowsNoDish() {
        // Row 2 is the third category, whose table holds no dishes, so no row view is added.
        SubCategory dishes = openCategory(2);
        assertEquals(0, ((ViewGroup) dishes.findViewById(R.id.contentholder)).getChildCount());
    }

    @Test
    public void aDishShowsItsImageNameIngredientsAndDescription() throws Exception {
        SplashscreenTest.placeExpansionFile(obb);
        SubCategory dishes = openCategory(1);
        View row = ((ViewGroup) dishes.findViewById(R.id.contentholder)).getChildAt(0);
        row.findViewById(R.id.image_sub_category_1).performClick();
        DetailCategory dish = next(dishes, DetailCategory.class);

        View screen = dish.getWindow().getDecorView();
        assertEquals("Kuzhambu vagaigal", text(screen, R.id.header_caption));
        assertEquals("Sambar", text(screen, R.id.detail_hdr_caption));
        assertBoldFace(dish.face, screen, R.id.header_caption);
        assertBoldFace(dish.face, screen, R.id.detail_hdr_caption);
        assertEquals(191, bitmap(screen, R.id.detailbanner).getWidth());
        ViewGroup content = dish.findViewById(R.id.contentholder);
        String[][] ingredients = {{"Thuvaram paruppu", "1/2 cup"}, {"Puli", "lemon size"}, {"Sambar podi", "2 tsp"}};
        // The content holds one row per ingredient plus a final TextView holding the method, hence
        // the extra child.
        assertEquals(ingredients.length + 1, content.getChildCount());
        for (int i = 0; i < ingredients.length; i++) {
            assertEquals(ingredients[i][0], text(content.getChildAt(i), R.id.detail_product_caption));
            assertEquals(ingredients[i][1], text(content.getChildAt(i), R.id.detail_product_result));
        }
        assertEquals("Cook the dal, add tamarind water, vegetables and sambar powder, and boil.",
                ((TextView) content.getChildAt(ingredients.length)).getText().toString());

        dish.onBackPressed();
        next(dish, SubCategory.class);
        // master_id is unchanged after going back, so the reopened dish list shows the same
        // category.
        assertEquals("2", Global.master_id);
    }

    @Test
    public void withoutTheExpansionFileADishOpensWithAnEmptyBanner() {
        // image_name is set as a dish tap would leave it. No expansion file is placed, so the
        // banner is left with no drawable instead of the screen failing.
        Global.image_name = "samayal/small/image_00101.jpg";
        DetailCategory dish = Robolectric.setupActivity(DetailCategory.class);
        assertNull(bitmap(dish.getWindow().getDecorView(), R.id.detailbanner));
    }

    @Test
    public void theOptionsMenuHoldsSettingsWhichIsConsumed() {
        for (Activity screen : new Activity[] {
                Robolectric.setupActivity(MainCategory.class), Robolectric.setupActivity(SubCategory.class)}) {
            // RoboMenu is Robolectric's in-memory Menu, which the screen's own onCreateOptionsMenu
            // fills.
            Menu menu = new RoboMenu(screen);
            assertTrue(screen.onCreateOptionsMenu(menu));
            MenuItem settings = menu.findItem(R.id.action_settings);
            assertEquals("Settings", settings.getTitle());
            // Returning true means the screen handled the Settings item itself.
            assertTrue(screen.onOptionsItemSelected(settings));
        }
    }

    @Test
    public void setdataHalvesTheSecondImageOfTheExpansionFile() throws Exception {
        SplashscreenTest.placeExpansionFile(obb);
        Bitmap image = Robolectric.setupActivity(MainCategory.class).setdata();
        // setdata decodes the expansion file's second image, 171 by 131, at half size; integer
        // division gives 85 by 65.
        assertEquals(171 / 2, image.getWidth());
        assertEquals(131 / 2, image.getHeight());
    }
}
