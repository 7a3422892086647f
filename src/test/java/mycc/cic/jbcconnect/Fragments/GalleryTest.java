package mycc.cic.jbcconnect.Fragments;

import android.Manifest;
import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.graphics.Bitmap;
import android.net.Uri;
import android.os.Bundle;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.google.gson.JsonObject;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;

import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.util.ArrayList;

import mycc.cic.jbcconnect.MainActivity;
import mycc.cic.jbcconnect.Models.Gallery;
import mycc.cic.jbcconnect.R;
import mycc.cic.jbcconnect.TestSupport;
import mycc.cic.jbcconnect.utils.CustomViewpager;
import server.Store;

import static mycc.cic.jbcconnect.DocsSupport.args;
import static mycc.cic.jbcconnect.DocsSupport.open;
import static mycc.cic.jbcconnect.DocsSupport.page;
import static mycc.cic.jbcconnect.DocsSupport.shows;
import static mycc.cic.jbcconnect.DocsSupport.waitForToast;
import static mycc.cic.jbcconnect.TestSupport.waitFor;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertSame;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class GalleryTest {

    @Test
    public void familyAddsAPictureFromTheDeviceToTheResidentsGallery() {
        MainActivity main = TestSupport.signIn("family1", "Family#2026");
        GalleryFragment gallery = open(new GalleryFragment(), args("tag", "", "pagetitle", "Mary's Gallery", "refcode", "btngallery"));
        RecyclerView grid = grid(gallery);
        waitFor("the pictures", () -> grid.getAdapter() != null);
        int before = grid.getAdapter().getItemCount();

        shadowOf(main.getApplication()).grantPermissions(Manifest.permission.READ_EXTERNAL_STORAGE, Manifest.permission.WRITE_EXTERNAL_STORAGE);
        gallery.getView().findViewById(R.id.btn_pickphoto).performClick();
        Intent pick = shadowOf(main).getNextStartedActivityForResult().intent;
        assertEquals(Intent.ACTION_OPEN_DOCUMENT, pick.getAction());
        Uri picture = Uri.parse("content://media/picked/1");
        ByteArrayOutputStream png = new ByteArrayOutputStream();
        Bitmap.createBitmap(8, 8, Bitmap.Config.ARGB_8888).compress(Bitmap.CompressFormat.PNG, 100, png);
        shadowOf(main.getContentResolver()).registerInputStream(picture, new ByteArrayInputStream(png.toByteArray()));
        shadowOf(main).receiveResult(pick, Activity.RESULT_OK, new Intent().setData(picture));

        Dialog confirm = ShadowDialog.getLatestDialog();
        confirm.findViewById(R.id.btnyes).performClick();
        waitForToast("Photo uploaded successfully");
        waitFor("the new picture in the grid", () -> grid.getAdapter().getItemCount() == before + 1);
    }

    @Test
    public void viewerSwipesWithNamesAndDeletesTheShownPicture() {
        MainActivity main = TestSupport.signIn("resident1", "Resident#2026");
        Store db = TestSupport.server().store;
        for (String name : new String[]{"Tea dance", "Choir", "Quiz", "Picnic"})
            db.add("gallery", "id", picture(name));
        GalleryFragment gallery = open(new GalleryFragment(), args("pagetitle", "My Gallery"));
        RecyclerView grid = grid(gallery);
        waitFor("the pictures", () -> grid.getAdapter() != null && grid.findViewHolderForAdapterPosition(0) != null);
        int tea = index(db, "Tea dance");
        grid.scrollToPosition(tea);
        waitFor("the cell", () -> grid.findViewHolderForAdapterPosition(tea) != null);
        grid.findViewHolderForAdapterPosition(tea).itemView.performClick();

        FullImageFragment viewer = page(FullImageFragment.class);
        CustomViewpager pager = viewer.getView().findViewById(R.id.pagerfullimage);
        TextView name = viewer.getView().findViewById(R.id.txtpicname);
        assertEquals("Tea dance", name.getText().toString());
        pager.setCurrentItem(tea + 2);
        assertEquals("Quiz", name.getText().toString());

        pager.findViewById(R.id.txtdelete).performClick();
        ShadowDialog.getLatestDialog().findViewById(R.id.tvOk).performClick();
        waitForToast("Photo deleted successfully");
        waitFor("the next picture", () -> "Picnic".equals(name.getText().toString()));
        assertEquals(tea + 2, pager.getCurrentItem());
        assertEquals(-1, index(db, "Quiz"));
    }

    @Test
    public void emptyGalleryAlreadyDeletedPictureAndLastPictureDeleted() {
        MainActivity main = TestSupport.signIn("staff1", "Staff#2026");
        GalleryFragment gallery = open(new GalleryFragment(), args("pagetitle", "My Gallery"));
        waitFor("no pictures", () -> shows(gallery.getView().findViewById(R.id.laynoimages), "No images available"));

        // another family member deleted it meanwhile: the viewer keeps it and says so
        Bundle gone = new Bundle();
        gone.putParcelableArrayList("list", list(new Gallery(null, null), "https://app.provider.example/uploads/gallery/0.jpg", "Old"));
        FullImageFragment viewer = open(new FullImageFragment(), gone);
        deleteShownPicture(viewer);
        waitForToast("Selected photo already deleted");
        assertSame(viewer, page(FullImageFragment.class));

        // the last picture deleted: the viewer closes
        JsonObject last = TestSupport.server().store.add("gallery", "id", picture("Last one"));
        Bundle one = new Bundle();
        one.putParcelableArrayList("list", list(new Gallery(null, null), Store.str(last, "imagePath"), "Last one"));
        FullImageFragment lastViewer = open(new FullImageFragment(), one);
        deleteShownPicture(lastViewer);
        waitForToast("Photo deleted successfully");
        waitFor("the viewer to close", () -> !lastViewer.isAdded());
    }

    private static void deleteShownPicture(FullImageFragment viewer) {
        viewer.getView().findViewById(R.id.txtdelete).performClick();
        ShadowDialog.getLatestDialog().findViewById(R.id.tvOk).performClick();
    }

    private static RecyclerView grid(GalleryFragment gallery) {
        ViewGroup images = gallery.getView().findViewById(R.id.layimages);
        return (RecyclerView) images.getChildAt(0);
    }

    private static JsonObject picture(String name) {
        JsonObject g = new JsonObject();
        g.addProperty("residentId", "501");
        g.addProperty("name", name);
        g.addProperty("imagePath", "https://app.provider.example/gallery/" + name.replace(' ', '-') + ".png");
        return g;
    }

    private static int index(Store db, String name) {
        int i = 0;
        for (JsonObject g : db.where("gallery", g -> Store.str(g, "residentId").equals("501"))) {
            if (Store.str(g, "name").equals(name)) return i;
            i++;
        }
        return -1;
    }

    private static ArrayList<Gallery> list(Gallery g, String path, String name) {
        g.imagePath = path;
        g.name = name;
        ArrayList<Gallery> list = new ArrayList<>();
        list.add(g);
        return list;
    }
}
