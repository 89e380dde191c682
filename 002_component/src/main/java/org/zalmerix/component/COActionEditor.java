package org.zalmerix.component;

/**
 * Editeur de propriété pour le choix de l'action pour un bouton. Permet de
 * choisir parmi les actions valides.
 * 
 * @see PropertyEditorSupport
 */
public class COActionEditor extends COEditorForAssociation {

    /**
     * Constructeur avec le bouton source.
     * 
     * @param source
     *            Source de laquelle trouver les associations possible.
     */
    public COActionEditor(Object source) {
        // The source and COConstants.ACTIONS go unchanged to COEditorForAssociation;
        // COCheckboxActionEditor inherits this choice.
        super(source, COConstants.ACTIONS);
    }
}
