package com.prilenex.clap.models.GetChallengeResponse;

/**
 * The challenged user; same keys as User.
 */
public class Friend extends User{
}
