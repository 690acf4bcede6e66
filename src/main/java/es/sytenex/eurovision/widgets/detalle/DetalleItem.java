/*
 * Data for one detail row: parser kind, HTML text kind, payload.
 */
package es.sytenex.eurovision.widgets.detalle;

import es.sytenex.parserlib.ParsedElement;

public class DetalleItem {
    ParsedElement.ParsedElementType tipo;
    int type = -1;
    Object datos;
}
