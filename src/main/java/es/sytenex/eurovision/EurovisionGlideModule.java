package es.sytenex.eurovision;

import com.bumptech.glide.annotation.GlideModule;
import com.bumptech.glide.module.AppGlideModule;

/**
 * The app's Glide module. Glide's annotation processor generates from it the EurovisionGlide
 * entry point that the app loads its images through.
 */
@GlideModule(glideName = "EurovisionGlide")
public class EurovisionGlideModule extends AppGlideModule {
}
