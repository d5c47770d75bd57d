package com.fenvozo.livestore.models;

public class MovieInfoResponse {
}
