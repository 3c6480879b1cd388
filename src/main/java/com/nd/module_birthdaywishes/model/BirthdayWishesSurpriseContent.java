/*
 * Holds the payload of one surprise, filled by Jackson with unknown fields ignored. It is
 * Serializable so that BirthdayWishesSurprise can write it whole into a Parcel.
 */
package com.nd.module_birthdaywishes.model;

import com.fasterxml.jackson.annotation.JsonIgnoreProperties;

import java.io.Serializable;
import java.util.List;

/**
 * What a surprise carries: a text, and per type a red envelope, a tape, a video or photos.
 */
@JsonIgnoreProperties(ignoreUnknown = true)
public class BirthdayWishesSurpriseContent implements Serializable {
    private String text;
    private BirthdayWishesBonus bonus;
    private BirthdayWishesFile tape;
    private BirthdayWishesFile video;
    private BirthdayWishesFile image;
    /**
     * Several files held in a list, apart from the single image field. Nothing in this class keeps
     * the two in step or requires either one.
     */
    private List<BirthdayWishesFile> images;

    public String getText() { return text; }
    public void setText(String text) { this.text = text; }
    public BirthdayWishesBonus getBonus() { return bonus; }
    public void setBonus(BirthdayWishesBonus bonus) { this.bonus = bonus; }
    public BirthdayWishesFile getTape() { return tape; }
    public void setTape(BirthdayWishesFile tape) { this.tape = tape; }
    public BirthdayWishesFile getVideo() { return video; }
    public void setVideo(BirthdayWishesFile video) { this.video = video; }
    public BirthdayWishesFile getImage() { return image; }
    public void setImage(BirthdayWishesFile image) { this.image = image; }
    public List<BirthdayWishesFile> getImages() { return images; }
    public void setImages(List<BirthdayWishesFile> images) { this.images = images; }
}
