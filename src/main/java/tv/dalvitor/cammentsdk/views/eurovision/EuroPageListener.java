/*
 * Receives close and OK-button clicks from a page, tagged with that page.
 */
package tv.dalvitor.cammentsdk.views.eurovision;

import tv.dalvitor.cammentsdk.helpers.EurovisionPage;

interface EuroPageListener {
    void onCloseClick(EurovisionPage page);
    void onButtonClick(EurovisionPage page);
}
