package app.network

object InternetChecker
