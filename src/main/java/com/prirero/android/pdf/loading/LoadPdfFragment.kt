/*
 * Reads its DocumentNavDoc from the arguments, builds a PdfLoader view model from it and watches
 * the loader's file. A null file pops the back stack; a file becomes a FileProvider content URI,
 * handed with the nav doc to a ShowPdfFragment in pdf_container. A viewer already in the container
 * skips the loading path.
 */
package com.prirero.android.pdf.loading

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.core.content.FileProvider
import androidx.core.os.bundleOf
import androidx.fragment.app.Fragment
import androidx.lifecycle.ViewModelLazy
import androidx.navigation.fragment.NavHostFragment
import com.acura.travelhq.R
import com.prirero.android.databinding.FragmentLoadPdfBinding
import com.prirero.android.models.navdoc.DocumentNavDoc
import com.prirero.android.pdf.showpdf.ShowPdfFragment
import java.io.File
import o.PdfLoader

/**
 * The destination `fragment_pdf_loading` of a document_nav doc: it downloads the document to the cache
 * ([PdfLoader]), showing its progress bar, then shows it in the viewer ([ShowPdfFragment]) in its place.
 */
class LoadPdfFragment : Fragment() {

    /**
     * Read again from the arguments on each access: they must hold a DocumentNavDoc under
     * NAV_DOC_ARG, as newBundleWithNavDoc builds them, or the call or the cast throws.
     */
    private val navDoc: DocumentNavDoc
        get() = requireArguments().getSerializable(NAV_DOC_ARG) as DocumentNavDoc

    /**
     * A missing id, url or title becomes an empty string before the PDFDocument reaches the
     * loader's factory.
     */
    private val loader: PdfLoader by ViewModelLazy(
        PdfLoader::class,
        LoadPdfFragmentViewModelStoreProvider { this },
        { PdfLoader.Factory(navDoc.let { PDFDocument(it.id ?: "", it.url ?: "", it.title ?: "", it.isCacheable, it.version) }) },
    )

    /**
     * Set only between onCreateView and onDestroyView; the null-safe calls below skip the progress
     * bar outside that span.
     */
    private var binding: FragmentLoadPdfBinding? = null

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
        val binding = FragmentLoadPdfBinding.inflate(inflater, container, false)
        this.binding = binding
        return binding.root
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // A viewer already in the container means the file was shown before, so only the progress
        // bar is hidden and the loader is not observed again.
        if (childFragmentManager.findFragmentById(R.id.pdf_container) != null) {
            binding?.progressBar?.visibility = View.GONE
            return
        }
        loader.file.observe(viewLifecycleOwner) { file -> onFileLoaded(file) }
    }

    override fun onDestroyView() {
        // Dropping the binding lets the view be freed while the fragment itself lives on.
        binding = null
        super.onDestroyView()
    }

    private fun onFileLoaded(file: File?) {
        binding?.progressBar?.visibility = View.GONE
        if (file == null) {
            // Nothing could be downloaded: back to where the document was opened from.
            NavHostFragment.findNavController(this).popBackStack()
            return
        }
        // Stops a second delivery of the file from replacing a viewer that is already shown.
        if (childFragmentManager.findFragmentById(R.id.pdf_container) != null) return
        // The authority must match a FileProvider the app declares, and the file must lie under
        // one of its paths, or getUriForFile throws IllegalArgumentException.
        val uri = FileProvider.getUriForFile(requireContext(), FILE_PROVIDER, file)
        val viewer = ShowPdfFragment()
        viewer.arguments = ShowPdfFragment.newBundleWithPdfFileUriAndNavDoc(uri, navDoc)
        childFragmentManager.beginTransaction().replace(R.id.pdf_container, viewer).commit()
    }

    companion object {
        const val NAV_DOC_ARG = "nav_doc"
        private const val FILE_PROVIDER = "com.acura.travelhq.fileprovider"

        @JvmStatic
        fun newBundleWithNavDoc(navDoc: DocumentNavDoc): Bundle = bundleOf(NAV_DOC_ARG to navDoc)
    }
}
