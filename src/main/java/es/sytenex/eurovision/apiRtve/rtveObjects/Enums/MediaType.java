/*
 * Integer codes for television and radio; @IntDef with source retention lets lint check uses
 * without any runtime cost.
 */
package es.sytenex.eurovision.apiRtve.rtveObjects.Enums;

import android.support.annotation.IntDef;

import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;

@IntDef({MediaType.TELEVISION, MediaType.RADIO})
@Retention(RetentionPolicy.SOURCE)
public @interface MediaType
{
	int TELEVISION = 0;
	int RADIO = 1;
}
