/*
 * Robolectric tests that drive the resident's gallery through the running app and check both the
 * grid and the test server's store. Each test signs in, opens the gallery and then acts through
 * real clicks and dialogs: it picks or shoots a picture and confirms the upload dialog, or opens
 * the full-image viewer and confirms its delete dialog. The private helpers wrap those steps.
 * grid() expects the gallery to be the current page, and delete() expects the viewer's
 * confirmation to be the latest dialog.
 */
package mycc.cic.jbcconnect.Fragments;

import android.Manifest;
import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.net.Uri;
import android.os.Environment;
import android.provider.MediaStore;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.google.gson.JsonObject;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowLooper;

import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.File;
import java.nio.file.Files;
import java.util.ArrayList;

import mycc.cic.jbcconnect.MainActivity;
import mycc.cic.jbcconnect.R;
import mycc.cic.jbcconnect.TestSupport;
import mycc.cic.jbcconnect.utils.CustomViewpager;
import server.Store;

import static mycc.cic.jbcconnect.DocsSupport.page;
import static mycc.cic.jbcconnect.DocsSupport.shows;
import static mycc.cic.jbcconnect.DocsSupport.tap;
import static mycc.cic.jbcconnect.DocsSupport.waitForToast;
import static mycc.cic.jbcconnect.TestSupport.waitFor;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class GalleryTest {

    // The resident's pictures in a grid; one picked from the device's gallery and one taken with the camera join it.
    @Test
    public void picturesFromTheGalleryAndTheCameraJoinTheGrid() throws Exception {
        MainActivity main = TestSupport.signIn("resident1", "Resident#2026");
        TestSupport.tapTile(main, "My Gallery");
        RecyclerView grid = grid();
        // The seeded store holds four pictures for this resident, so the counts of 5 and 6 below
        // are those four plus one per upload.
        waitFor("the four pictures", () -> grid.getAdapter() != null && grid.getAdapter().getItemCount() == 4);
        // The permissions are granted before the buttons are clicked, so the picker and camera
        // buttons go straight to their intents.
        shadowOf(main.getApplication()).grantPermissions(Manifest.permission.CAMERA,
                Manifest.permission.READ_EXTERNAL_STORAGE, Manifest.permission.WRITE_EXTERNAL_STORAGE);

        main.findViewById(R.id.btn_pickphoto).performClick();
        Intent pick = shadowOf(main).getNextStartedActivityForResult().intent;
        assertEquals(Intent.ACTION_OPEN_DOCUMENT, pick.getAction());
        Uri picture = Uri.parse("content://media/picked/1");
        // The shadow resolver returns these PNG bytes for the picked URI, so the fragment can read
        // the picture as if it were on the device.
        shadowOf(main.getContentResolver()).registerInputStream(picture, new ByteArrayInputStream(png()));
        // The result is delivered as a successful pick carrying the URI, which leads to the upload
        // dialog that uploadAndSee confirms.
        shadowOf(main).receiveResult(pick, Activity.RESULT_OK, new Intent().setData(picture));
        uploadAndSee(grid, 5);

        main.findViewById(R.id.btn_uploadphoto).performClick();
        Intent camera = shadowOf(main).getNextStartedActivityForResult().intent;
        assertEquals(MediaStore.ACTION_IMAGE_CAPTURE, camera.getAction());
        // The app chooses the output URI itself. The test writes a PNG to the pictures-directory
        // file with the same last segment, as the camera would.
        Uri shot = camera.getParcelableExtra(MediaStore.EXTRA_OUTPUT);
        Files.write(new File(main.getExternalFilesDir(Environment.DIRECTORY_PICTURES), shot.getLastPathSegment()).toPath(), png());
        // The result intent is empty because, with EXTRA_OUTPUT, the shot is in that file rather
        // than in the result.
        shadowOf(main).receiveResult(camera, Activity.RESULT_OK, new Intent());
        uploadAndSee(grid, 6);
    }

    // The viewer swipes with names; a delete removes the shown picture and moves on to the next one.
    @Test
    public void viewerSwipesWithNamesAndDeletesTheShownPicture() {
        TestSupport.signIn("resident1", "Resident#2026");
        drawer("My Gallery");
        // Tapping position 1 opens the viewer on the second picture, whose name the label shows.
        tap(grid(), 1);
        FullImageFragment viewer = page(FullImageFragment.class);
        CustomViewpager pager = viewer.getView().findViewById(R.id.pagerfullimage);
        TextView name = viewer.getView().findViewById(R.id.txtpicname);
        assertEquals("Birthday cake", name.getText().toString());
        // Swiping the pager to position 2 must also update the label.
        pager.setCurrentItem(2);
        assertEquals("Bingo night", name.getText().toString());

        delete(viewer);
        waitForToast("Photo deleted successfully");
        // After deleting position 2, the pager stays at 2 and shows the picture that used to be at
        // 3.
        waitFor("the next picture", () -> "Seaside trip".equals(name.getText().toString()));
        assertEquals(2, pager.getCurrentItem());
        assertNull(TestSupport.server().store.find("gallery", "name", "Bingo night"));

        // Deleting position 0 leaves the pager at 0 and shows the former position 1, the same
        // picture the viewer first opened on.
        pager.setCurrentItem(0);
        delete(viewer);
        waitFor("the first picture's successor", () -> "Birthday cake".equals(name.getText().toString()));
        assertEquals(0, pager.getCurrentItem());
    }

    @Test
    public void noPicturesAnAlreadyDeletedPictureAndTheLastOneDeleted() {
        Store db = TestSupport.server().store;
        // One entry is kept aside before the store is emptied, so it can be re-added later in the
        // test.
        JsonObject last = db.find("gallery", "name", "Garden party");
        // The loop walks a copy, so it is independent of whatever remove does to the store's own
        // list.
        for (JsonObject g : new ArrayList<>(db.all("gallery")))
            db.remove("gallery", g);
        MainActivity main = TestSupport.signIn("resident1", "Resident#2026");
        TestSupport.tapTile(main, "My Gallery");
        waitFor("no pictures", () -> shows(main.findViewById(R.id.laynoimages), "No images available"));

        // After one picture is re-added, popping back and reopening reloads the grid with that
        // single picture at position 0.
        db.add("gallery", "id", last);
        main.getSupportFragmentManager().popBackStackImmediate();
        TestSupport.tapTile(main, "My Gallery");
        tap(grid(), 0);
        FullImageFragment viewer = page(FullImageFragment.class);
        // The picture is removed on the server after the viewer has opened, so the delete finds
        // nothing and the viewer must stay the current page.
        db.remove("gallery", last);
        delete(viewer);
        waitForToast("Selected photo already deleted");
        assertSame(viewer, page(FullImageFragment.class));

        // Once the entry is back the delete succeeds. Since it was the only picture, the viewer
        // closes and the empty state returns.
        db.add("gallery", "id", last);
        delete(viewer);
        waitForToast("Photo deleted successfully");
        waitFor("the empty gallery again", () -> !viewer.isAdded() && shows(main.findViewById(R.id.laynoimages), "No images available"));
    }

    private static void uploadAndSee(RecyclerView grid, int pictures) {
        // This confirms the upload dialog, then waits for the toast and for the grid to reach the
        // expected count.
        ShadowDialog.getLatestDialog().findViewById(R.id.btnyes).performClick();
        waitForToast("Photo uploaded successfully");
        waitFor(pictures + " pictures", () -> grid.getAdapter().getItemCount() == pictures);
    }

    private static void delete(FullImageFragment viewer) {
        viewer.getView().findViewById(R.id.txtdelete).performClick();
        ShadowDialog.getLatestDialog().findViewById(R.id.tvOk).performClick();
    }

    private static RecyclerView grid() {
        GalleryFragment gallery = page(GalleryFragment.class);
        // The grid is the first child of the layimages container.
        return (RecyclerView) ((ViewGroup) gallery.getView().findViewById(R.id.layimages)).getChildAt(0);
    }

    private static byte[] png() {
        ByteArrayOutputStream png = new ByteArrayOutputStream();
        // An 8×8 bitmap compressed to PNG gives real image bytes that the app can decode and
        // upload.
        Bitmap.createBitmap(8, 8, Bitmap.Config.ARGB_8888).compress(Bitmap.CompressFormat.PNG, 100, png);
        return png.toByteArray();
    }

    /** Taps the drawer's entry of that title. */
    private static void drawer(String title) {
        // The drawer list is read through MainActivity's static field rather than looked up in a
        // view.
        RecyclerView menu = MainActivity.sidemenuList;
        waitFor("the drawer's " + title, () -> {
            for (int i = 0; menu.getAdapter() != null && i < menu.getAdapter().getItemCount(); i++) {
                // Each row is scrolled to and the looper idled so the layout manager has built its
                // view. Any row still missing makes waitFor try again.
                menu.scrollToPosition(i);
                ShadowLooper.idleMainLooper();
                View row = menu.getLayoutManager().findViewByPosition(i);
                TextView text = row == null ? null : row.findViewById(R.id.tvMenuTitle);
                if (text != null && title.contentEquals(text.getText())) {
                    text.performClick();
                    return true;
                }
            }
            return false;
        });
    }
}
