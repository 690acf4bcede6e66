// Stand-in for the maker's stream-URL library (ztnr): the request signer. The local server that
// resolves the asset ids checks no signature, so this stand-in signs nothing.
package com.sytenex.ztnr.encrypt;

public class BlowFishEncrypt {
}
