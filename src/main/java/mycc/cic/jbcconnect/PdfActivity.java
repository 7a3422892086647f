package mycc.cic.jbcconnect;

import android.os.Bundle;

import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.widget.Toolbar;
import androidx.fragment.app.Fragment;

import mycc.cic.jbcconnect.Fragments.PdfViewerFragment;
import mycc.cic.jbcconnect.Fragments.ViewPdfFragment;

/**
 * A document a web page opened in a new window, under its "title": a ".pdf" link was already downloaded to
 * Common.URL_FILES and shows in ViewPdfFragment; any other "url" is fetched and shown by PdfViewerFragment.
 */
public class PdfActivity extends AppCompatActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_pdf);
        Toolbar toolbar = findViewById(R.id.toolbarpdf);
        setSupportActionBar(toolbar);
        getSupportActionBar().setTitle(getIntent().getStringExtra("title"));
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        if (savedInstanceState != null)
            return;
        String url = getIntent().getStringExtra("url");
        Bundle bundle = new Bundle();
        Fragment fragment;
        if (url != null && url.contains(".pdf")) {
            bundle.putString("pagetitle", getIntent().getStringExtra("title"));
            bundle.putBoolean("file", true);
            fragment = new ViewPdfFragment();
        } else {
            bundle.putString("url", url);
            fragment = new PdfViewerFragment();
        }
        fragment.setArguments(bundle);
        getSupportFragmentManager().beginTransaction().add(R.id.pdfcontainer, fragment).commit();
    }

    @Override
    public boolean onSupportNavigateUp() {
        finish();
        return true;
    }
}
